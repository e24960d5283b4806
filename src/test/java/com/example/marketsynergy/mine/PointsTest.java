/*
 * Robolectric tests for the points screens, run against a shared MarketServer with admin logged in
 * before each test. open builds a screen and moves the main looper 400 ms forward so that its
 * delayed first load is sent. Tests then wait for row counts, read row texts and follow the
 * intents that links start. score reads the current total straight from the server. It gives the
 * expected value for the screen and a baseline for checking that a refused exchange spends nothing
 * and a successful one spends exactly its price. The tests cover seven kinds of points and their
 * links, the points detail and ranking, the caps on reading, sharing and collecting, and the mall
 * with goods detail, shop dialog and exchange records, plus a sold-out good.
 */
package com.example.marketsynergy.mine;

import static com.example.marketsynergy.mine.MineTestServer.await;
import static com.example.marketsynergy.mine.MineTestServer.countRequests;
import static com.example.marketsynergy.mine.MineTestServer.nextStarted;
import static com.example.marketsynergy.mine.MineTestServer.row;
import static com.example.marketsynergy.mine.MineTestServer.rows;
import static com.example.marketsynergy.mine.MineTestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.information.InformationDetailActivity;
import com.example.marketsynergy.R;
import com.example.marketsynergy.mine.answer.Answer100Activity;
import com.example.marketsynergy.mine.answer.AnswerQuestionActivity;
import com.example.marketsynergy.mine.intergral.GoodsDetailActivity;
import com.example.marketsynergy.mine.intergral.IntegralListActivity;
import com.example.marketsynergy.mine.intergral.IntergralMallActivity;
import com.example.marketsynergy.mine.intergral.MyAchievementActivity;
import com.example.marketsynergy.mine.intergral.MyExchangeActivity;
import com.example.marketsynergy.mine.intergral.RankingIntergralActivity;
import com.example.marketsynergy.release_demand.ReleaseDemandActivity;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** P1 points by kind, detail and ranking; P2 mall, goods detail, exchange and exchange records. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * One server serves every test in the class. This is why the exchange test measures spending
     * against score() read at its start.
     */
    @BeforeClass
    public static void server() {
        MineTestServer.start();
    }

    @AfterClass
    public static void stop() {
        MineTestServer.stop();
    }

    @Before
    public void login() throws Exception {
        // Logs in as admin and stores the display name that the ranking test expects to see.
        MineTestServer.login();
    }

    /** Starts the screen and lets its delayed first load (SpringView's callFreshDelay) go out. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is allowed for screens that need no extras.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // Under Robolectric's paused looper, delayed posts run only when the clock moves. Without
        // this step the first request would still be waiting in the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Going through the decor view lets one lookup serve both activities and dialog windows.
        return text(a.getWindow().getDecorView(), id);
    }

    private static int score() {
        try {
            // The total comes from the achievement reply's data.score field.
            return MineTestServer.get("/employee/achievement").getAsJsonObject("data").get("score").getAsInt();
        } catch (Exception e) {
            // Wrapping the exception as an AssertionError lets score() be called inside lambdas
            // and expressions without declaring exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pointsByKindWithTheirLinks() throws Exception {
        MyAchievementActivity a = open(MyAchievementActivity.class, null);
        RecyclerView kinds = a.findViewById(R.id.srv_integral_list);
        // Once loaded, the screen lists seven kinds of points.
        await(() -> rows(kinds) == 7);
        assertEquals(String.valueOf(score()), text(a, R.id.tv_achievement_jf));
        assertEquals("1", text(a, R.id.tv_achievement_cchz));
        assertEquals("发布需求", text(row(kinds, 1), R.id.tv_itegral_name));
        // Row 1 is the publish-demand kind at 40 points, which matches the +40 entry in the detail
        // test.
        assertEquals("已获40分", text(row(kinds, 1), R.id.tv_itegral_num));
        // today's login points are in: that row is done and its link does nothing
        assertEquals("已完成", text(row(kinds, 0), R.id.tv_itegral_qkk));
        row(kinds, 0).findViewById(R.id.tv_itegral_qkk).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // The array is indexed by row. Rows 1, 3 and 4 open these screens. Row 2 is handled below
        // because it finishes the screen, and row 0 is skipped because the loop starts at 1.
        Class<?>[] targets = {null, ReleaseDemandActivity.class, null, AnswerQuestionActivity.class, Answer100Activity.class};
        for (int i = 1; i < targets.length; i++) {
            if (targets[i] == null) continue;
            row(kinds, i).findViewById(R.id.tv_itegral_qkk).performClick();
            assertEquals(targets[i].getName(), nextStarted(a).getComponent().getClassName());
        }
        // reading news: back to the main screen's news tab
        row(kinds, 2).findViewById(R.id.tv_itegral_qkk).performClick();
        // For the news link the screen sets result code 101 and finishes.
        assertEquals(101, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // A new instance is needed because the first one is finishing.
        MyAchievementActivity b = open(MyAchievementActivity.class, null);
        b.findViewById(R.id.tv_integral_detail).performClick();
        assertEquals(IntegralListActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        b.findViewById(R.id.ll_achievement_fbzs).performClick();
        assertEquals(RankingIntergralActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        b.findViewById(R.id.ll_achievement_cchz).performClick();
        assertEquals(IntergralMallActivity.class.getName(), nextStarted(b).getComponent().getClassName());
    }

    @Test
    public void detailAndRanking() throws Exception {
        IntegralListActivity detail = open(IntegralListActivity.class, null);
        RecyclerView entries = detail.findViewById(R.id.rv_integral_list);
        // There are two entries: the login point and the 40 points for publishing.
        await(() -> rows(entries) == 2);
        assertEquals("登录", text(row(entries, 0), R.id.tv_item_integral_name));
        // Gains are written as "+ " followed by the amount. The spending in the exchange test
        // shows as "-30", with no space.
        assertEquals("+ 1", text(row(entries, 0), R.id.tv_item_integral_num));
        assertEquals("+ 40", text(row(entries, 1), R.id.tv_item_integral_num));

        RankingIntergralActivity ranking = open(RankingIntergralActivity.class, null);
        RecyclerView others = ranking.findViewById(R.id.srv_integral_ranking);
        await(() -> rows(others) == 3);
        assertEquals("王明", text(ranking, R.id.tv_my_name));
        assertEquals("第 1 名", text(ranking, R.id.tv_my_ranking));
        // 41 is 1 login point plus 40 for publishing, the two entries in the points detail.
        assertEquals("41分", text(ranking, R.id.tv_my_intergral_num));
        assertEquals("李思", text(row(others, 1), R.id.tv_item_my_name));
        assertEquals("20分", text(row(others, 1), R.id.tv_item_my_intergral_num));
    }

    @Test
    public void readingSharingAndCollectingStopAtTheirLimits() throws Exception {
        // 王武 has read five articles already; he reads, collects and shares three more
        MineTestServer.login("wangwu", "Wang12345");
        countRequests();
        // Each of the three articles is read, collected and shared once. With five reads already
        // counted, reading stays at its cap of 5.
        for (String article : new String[]{"101", "102", "103"}) {
            InformationDetailActivity news = Robolectric.buildActivity(InformationDetailActivity.class, new Intent()
                    .putExtra("type", "集团外部").putExtra("url", article).putExtra("esId", article).putExtra("title", "资讯")).setup().get();
            TextView collects = news.findViewById(com.example.information.R.id.tv_information_sc);
            // Waiting for the collect count ensures the article's data has loaded before the
            // clicks.
            await(() -> collects.getText().length() > 0);
            news.findViewById(com.example.information.R.id.ll_information_sc).performClick();
            news.findViewById(com.example.information.R.id.iv_share).performClick();
            news.findViewById(com.example.information.R.id.webView_context).scrollTo(0, 1);
            // settle lets pending requests finish before the next article opens.
            settle();
        }
        MyAchievementActivity a = open(MyAchievementActivity.class, null);
        RecyclerView kinds = a.findViewById(R.id.srv_integral_list);
        await(() -> rows(kinds) == 7);
        assertEquals("已获1分/上限1分", text(row(kinds, 0), R.id.tv_itegral_num));
        // Three collects and three shares each earn at most 2 points, so the third of each earns
        // nothing.
        assertEquals("有效阅读一篇获1分(上限5分)，已获5分", text(row(kinds, 2), R.id.tv_itegral_introduce));
        assertEquals("分享1次获1分(上限2分)，已获2分", text(row(kinds, 5), R.id.tv_itegral_introduce));
        assertEquals("收藏1次获1分(上限2分)，已获2分", text(row(kinds, 6), R.id.tv_itegral_introduce));
        // Reaching the cap marks the collect row as done.
        assertEquals("已完成", text(row(kinds, 6), R.id.tv_itegral_qkk));
    }

    @Test
    public void exchangeInTheMallSpendsPointsAndIsRecorded() throws Exception {
        // This baseline is taken before any spending in this test.
        int before = score();
        IntergralMallActivity mall = open(IntergralMallActivity.class, null);
        RecyclerView goods = mall.findViewById(R.id.rv_integral_mall);
        await(() -> rows(goods) == 3);
        assertEquals("保温杯", text(row(goods, 0), R.id.tv_item_mall_detail));
        assertEquals("30积分", text(row(goods, 0), R.id.tv_item_mall_price));
        row(goods, 0).findViewById(R.id.ll_item_godds_detail).performClick();
        Intent toDetail = nextStarted(mall);
        // The good's id travels to the detail screen as "goodId".
        assertEquals(1, toDetail.getIntExtra("goodId", -1));

        GoodsDetailActivity detail = open(GoodsDetailActivity.class, toDetail);
        await(() -> text(detail, R.id.tv_good_detail).length() > 0);
        assertEquals("不锈钢保温杯。", text(detail, R.id.tv_good_detail));
        Banner banner = detail.findViewById(R.id.bn_goods_banner);
        // The banner's first child is its ViewPager, so the adapter count is the number of images,
        // here one.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The good is in stock, so the button is enabled, unlike in the sold-out test.
        assertTrue(detail.findViewById(R.id.btn_goods_duihuan).isEnabled());

        detail.findViewById(R.id.btn_goods_duihuan).performClick();
        Dialog shop = ShadowDialog.getLatestDialog();
        assertEquals("¥ 30.00", text(shop.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("库存10件", text(shop.getWindow().getDecorView(), R.id.tv_leave_number));
        // no address: refused before asking the server
        shop.findViewById(R.id.btn_sure).performClick();
        assertEquals("请填写收货地址!", ShadowToast.getTextOfLatestToast());
        ((EditText) shop.findViewById(R.id.ceet_shop_address)).setText("武汉市江岸区1号");
        shop.findViewById(R.id.iv_add).performClick();
        // Two presses from the starting quantity of 1 give 3.
        shop.findViewById(R.id.iv_add).performClick();
        assertEquals("3", ((EditText) shop.findViewById(R.id.et_good_num)).getText().toString());
        // 3 x 30 = 90 points is more than the user holds: the server refuses and the refusal is shown
        shop.findViewById(R.id.btn_sure).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("积分不足"));
        // A refusal leaves the detail screen open and the total unchanged.
        assertFalse(detail.isFinishing());
        assertEquals(before, score());

        detail.findViewById(R.id.btn_goods_duihuan).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.ceet_shop_address)).setText("武汉市江岸区1号");
        ((EditText) again.findViewById(R.id.et_good_num)).setText("1");
        again.findViewById(R.id.btn_sure).performClick();
        // The detail screen finishes itself once the exchange succeeds.
        await(detail::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 30, score());

        // the spending shows in the points detail and in my achievement, the record in my exchanges
        IntegralListActivity list = open(IntegralListActivity.class, null);
        RecyclerView entries = list.findViewById(R.id.rv_integral_list);
        // A third entry now appears first, with the 30 points as a negative amount.
        await(() -> rows(entries) == 3);
        assertEquals("兑换保温杯", text(row(entries, 0), R.id.tv_item_integral_name));
        assertEquals("-30", text(row(entries, 0), R.id.tv_item_integral_num));
        MyAchievementActivity achievement = open(MyAchievementActivity.class, null);
        // The new achievement screen loads the reduced total.
        await(() -> text(achievement, R.id.tv_achievement_jf).equals(String.valueOf(before - 30)));

        mall.findViewById(R.id.tv_my_exchange).performClick();
        // mall is still alive, so its my-exchange link starts the records screen, and that intent
        // is reused to open it.
        MyExchangeActivity records = open(MyExchangeActivity.class, nextStarted(mall));
        RecyclerView exchanges = records.findViewById(R.id.srv_myanswer_history);
        await(() -> rows(exchanges) == 1);
        assertEquals("保温杯", text(row(exchanges, 0), R.id.tv_item_exchange_title));
        assertEquals("兑换数目：1", text(row(exchanges, 0), R.id.tv_item_exchange_num));
        assertEquals("未发货", text(row(exchanges, 0), R.id.tv_item_exchange_status));
    }

    @Test
    public void reopenedShopDialogStartsAtOneAndAnEmptyQuantityIsSentAsOne() throws Exception {
        // Good 2 costs 200 points, as the refusal below states.
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodId", 2));
        await(() -> text(detail, R.id.tv_good_detail).length() > 0);
        detail.findViewById(R.id.btn_goods_duihuan).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.iv_add).performClick();
        // Back dismisses the first dialog after its quantity was raised to 2.
        first.onBackPressed();

        detail.findViewById(R.id.btn_goods_duihuan).performClick();
        Dialog shop = ShadowDialog.getLatestDialog();
        EditText num = shop.findViewById(R.id.et_good_num);
        shop.findViewById(R.id.iv_add).performClick();
        // The reopened dialog starts again at 1, so one press gives 2, not 3.
        assertEquals("2", num.getText().toString());
        // an emptied quantity is sent as 1: 1 x 200 points is refused by the server
        num.setText("");
        ((EditText) shop.findViewById(R.id.ceet_shop_address)).setText("武汉市江岸区1号");
        shop.findViewById(R.id.btn_sure).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("积分不足，需要200积分"));
    }

    @Test
    public void soldOutGoodsCannotBeExchanged() throws Exception {
        // Good 3 has no stock.
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodId", 3));
        await(() -> text(detail, R.id.tv_good_detail).length() > 0);
        assertFalse(detail.findViewById(R.id.btn_goods_duihuan).isEnabled());
    }
}
