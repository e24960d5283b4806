/*
 * Robolectric tests for the "mine" list screens, run against one MarketServer started for the
 * whole class through MineTestServer, with a login before each test. Each test builds a screen and
 * waits until a list reaches the row count that the seed data gives for the logged-in user. It
 * then lays out a row with MineTestServer.row, checks its texts, clicks it and reads the target
 * class and extras of the next started intent. The tests cover followed demands on two pager tabs,
 * favourites of four kinds added through the API beforehand, the appeal form with its project
 * picker, and the published-demand and successful-project lists, including their empty state.
 */
package com.example.marketsynergy.mine;

import static com.example.marketsynergy.mine.MineTestServer.await;
import static com.example.marketsynergy.mine.MineTestServer.findText;
import static com.example.marketsynergy.mine.MineTestServer.nextStarted;
import static com.example.marketsynergy.mine.MineTestServer.row;
import static com.example.marketsynergy.mine.MineTestServer.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.business_style.CaseDetailActivity;
import com.example.marketsynergy.business_style.ProductDetailActivity;
import com.example.marketsynergy.market_info.MyMarketInfoDetailActivity;
import com.example.search.InformationWebActivity;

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

import zjn.com.common.common_recycleview.SRecyclerView;

/** M5 followed demands, M6 favourites, M7 project appeal, M8 my published demands / successful projects. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * One server serves every test in the class, so data written by one test may still be there in
     * a later one.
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
        // This returns the user to admin after any test that logged in as wangwu.
        MineTestServer.login();
    }

    private static RecyclerView list(View root) {
        // These screens wrap their list in an SRecyclerView with id srv_common. The helpers count
        // and lay out the inner RecyclerView.
        return ((SRecyclerView) root.findViewById(R.id.srv_common)).getRecyclerView();
    }

    @Test
    public void followedDemandsPendingAndHandledOpenTheirDetail() throws Exception {
        // wangwu's company published demands 1 (in progress) and 3 (succeeded) without him
        MineTestServer.login("wangwu", "Wang12345");
        MyConcernActivity a = Robolectric.buildActivity(MyConcernActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_market_list);
        // The pending page is read through the pager's adapter. The test relies on getItem handing
        // back the fragment the pager attached, whose view holds the list.
        View pending = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // For this user only demand 1 is in progress, so the pending tab holds exactly one row.
        await(() -> rows(list(pending)) == 1);
        View r = row(list(pending), 0);
        assertEquals("武汉智慧交通合作需求", ((TextView) r.findViewById(R.id.tv_item_market_info_title)).getText().toString());
        assertEquals("进行中", ((TextView) r.findViewById(R.id.tv_item_market_info_already_status)).getText().toString());
        r.performClick();
        Intent detail = nextStarted(a);
        assertEquals(MyMarketInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("concern", detail.getStringExtra("target"));
        // Rows on the pending tab send detailType 0 and rows on the handled tab send 1, as the two
        // clicks in this test show.
        assertEquals(0, detail.getIntExtra("detailType", -1));
        assertEquals(1, detail.getIntExtra("id", -1));

        pager.setCurrentItem(1);
        // Switching pages posts work to the main looper. Idling runs it, so the second fragment's
        // view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View handled = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        await(() -> rows(list(handled)) == 1);
        View h = row(list(handled), 0);
        assertEquals("宜昌数据中心建设", ((TextView) h.findViewById(R.id.tv_item_market_info_title)).getText().toString());
        // The result icon is shown on rows of the handled tab.
        assertEquals(View.VISIBLE, h.findViewById(R.id.iv_item_market_info_already_result).getVisibility());
        h.performClick();
        Intent detail2 = nextStarted(a);
        assertEquals(1, detail2.getIntExtra("detailType", -1));
        assertEquals(3, detail2.getIntExtra("id", -1));
    }

    @Test
    public void favouritesOfEachKindOpenTheirDetail() throws Exception {
        // Each pair is an esId and a type value. The types are posted so that tab i ends up
        // holding favs[i], and the loop below relies on that alignment.
        String[][] favs = {{"101", "1"}, {"102", "2"}, {"301", "4"}, {"201", "3"}};
        for (String[] f : favs)
            assertEquals(0, MineTestServer.post("/favorite/collectionInformation", "esId", f[0], "collectionOrPraise", "0", "type", f[1]).get("code").getAsInt());
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // These are the expected detail screens, aligned by index with favs. The first two tabs
        // open the web information screen, the third the case detail and the fourth the product
        // detail.
        Class<?>[] details = {InformationWebActivity.class, InformationWebActivity.class, CaseDetailActivity.class, ProductDetailActivity.class};
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            await(() -> rows(list(page)) == 1);
            row(list(page), 0).performClick();
            Intent detail = nextStarted(a);
            assertEquals("tab " + tab, details[tab].getName(), detail.getComponent().getClassName());
            // The first two tabs pass a string esId. The others pass an "id" extra whose type is
            // not fixed here, so it is read through getExtras and turned into text to compare with
            // "301" and "201".
            assertEquals(favs[tab][0], tab < 2 ? detail.getStringExtra("esId") : String.valueOf(detail.getExtras().get("id")));
        }
    }

    @Test
    public void appealPicksOneOfMyProjectsAndSubmits() throws Exception {
        ProjectAppealActivity a = Robolectric.buildActivity(ProjectAppealActivity.class).setup().get();
        // Submitting before a project is chosen is refused on the device with a toast.
        a.findViewById(R.id.btn_appeal_commit).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        TextView project = a.findViewById(R.id.tv_usercenter_ss);
        // the list of my projects arrives after start
        Thread.sleep(300);
        // Each poll clicks the picker again. Until the project list has arrived, the click only
        // brings the no-project toast, so the loop ends once a dialog with the confirm button is
        // up.
        await(() -> {
            project.performClick();
            return !"没有可选项目".equals(ShadowToast.getTextOfLatestToast()) && ShadowDialog.getLatestDialog() != null
                    && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null;
        });
        // Confirming without moving the picker takes its first entry, and that title becomes the
        // selected project.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("武汉智慧交通合作需求", project.getText().toString());

        ((EditText) a.findViewById(R.id.et_appeal_content)).setText("对接人未及时反馈");
        a.findViewById(R.id.btn_appeal_commit).performClick();
        // The screen finishes itself after a successful submit, and only then is the toast
        // checked.
        await(a::isFinishing);
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishedDemandsAndSuccessfulProjectsWithPlaceholders() throws Exception {
        // target "xqzs" opens published demands and "cgxm" opens successful projects, as the two
        // titles asserted below show.
        MyAchieDetailActivity a = Robolectric.buildActivity(MyAchieDetailActivity.class, new Intent().putExtra("target", "xqzs")).setup().get();
        assertEquals("我发布的需求", ((TextView) a.findViewById(R.id.tv_common_title)).getText().toString());
        RecyclerView rv = list(a.getWindow().getDecorView());
        await(() -> rows(rv) == 2);
        View first = row(rv, 0);
        TextView title = first.findViewById(R.id.tv_item_market_info_title);
        assertEquals("宜昌数据中心建设", title.getText().toString());
        // a bound row's text views are covered by placeholders, taken off 600 ms later
        rv.getAdapter().bindViewHolder(rv.findViewHolderForAdapterPosition(0), 0);
        // Binding the first row again by hand puts the placeholder back, so a background is there
        // right away.
        assertNotNull(title.getBackground());
        // Moving the main looper clock 700 ms forward, past the 600 ms delay, runs the removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(title.getBackground());
        first.performClick();
        Intent detail = nextStarted(a);
        assertEquals(MyMarketInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first published demand is demand 3, opened with detailType 0.
        assertEquals(3, detail.getIntExtra("id", -1));
        assertEquals(0, detail.getIntExtra("detailType", -1));

        MyAchieDetailActivity b = Robolectric.buildActivity(MyAchieDetailActivity.class, new Intent().putExtra("target", "cgxm")).setup().get();
        assertEquals("成功项目", ((TextView) b.findViewById(R.id.tv_common_title)).getText().toString());
        RecyclerView rv2 = list(b.getWindow().getDecorView());
        await(() -> rows(rv2) == 1);
        assertEquals("宜昌数据中心建设", ((TextView) row(rv2, 0).findViewById(R.id.tv_item_market_info_title)).getText().toString());
        // While the list has a row, the no-data view stays hidden.
        assertFalse(b.findViewById(R.id.rl_no_date).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyListShowsNoDataView() throws Exception {
        // wangwu has published no demands, so this list comes back empty.
        MineTestServer.login("wangwu", "Wang12345");
        MyAchieDetailActivity a = Robolectric.buildActivity(MyAchieDetailActivity.class, new Intent().putExtra("target", "xqzs")).setup().get();
        await(() -> a.findViewById(R.id.rl_no_date).getVisibility() == View.VISIBLE);
        // The empty state swaps the list for the no-data view instead of showing both.
        assertEquals(View.GONE, a.findViewById(R.id.srv_common).getVisibility());
        // rows answers 0 both with no adapter and with an empty one, so this passes in either
        // case.
        assertTrue(rows(list(a.getWindow().getDecorView())) == 0);
    }
}
