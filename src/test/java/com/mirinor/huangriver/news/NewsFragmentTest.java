/*
 * Drives the news tab and the article screen under Robolectric against a local server that is
 * started once for the whole class. Before each test the app logs in as user 2, and after each
 * test settle lets pending requests finish. Each test builds an activity, triggers the app's own
 * click or refresh listeners, and then waits with await, row, nextStarted or settle so that
 * replies posted to the main looper are applied before views are checked. The article test builds
 * two activities for the same article and expects the second to show the collect made through the
 * first.
 */
package com.mirinor.huangriver.news;

import static com.mirinor.huangriver.HuangTestSupport.await;
import static com.mirinor.huangriver.HuangTestSupport.nextStarted;
import static com.mirinor.huangriver.HuangTestSupport.row;
import static com.mirinor.huangriver.HuangTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirinor.huangriver.HuangRiverActivity;
import com.mirinor.huangriver.HuangTestSupport;
import com.mirinor.huangriver.R;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zjn.com.net.HttpClient;

/** R6: the Yellow River news tab (carousel and list) and a news article with like and collect. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /**
     * One server serves every test of the class; stop() shuts it down after the last test.
     */
    @BeforeClass
    public static void server() {
        HuangTestSupport.startServer();
    }

    /** No request of a test is left to answer into the next one. */
    @After
    public void quiet() {
        HuangTestSupport.settle();
    }

    @AfterClass
    public static void stop() {
        HuangTestSupport.stopServer();
    }

    @Before
    public void login() {
        HuangTestSupport.login(2);
    }

    /**
     * Reads a TextView's text as a String; a view of another type under this id fails with
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The picture an image control shows in its present state. */
    private static Object shown(Activity a, int id) {
        // getCurrent() returns the frame a state-list drawable shows for the view's present state,
        // so after the selected state flips the object differs, which the article test checks with
        // assertNotSame; a plain drawable returns itself.
        return ((ImageView) a.findViewById(id)).getDrawable().getCurrent();
    }

    /** The news tab of the Yellow River screen, once its fragment is there. */
    private static Fragment openNewsTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab click.
        HuangRiverActivity home = Robolectric.buildActivity(HuangRiverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuangRiverActivity.class)).setup().get();
        home.findViewById(R.id.rl_news).performClick();
        // The fragment can appear after the click returns, so the looper is run until the manager
        // holds a NewsFragment.
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewsFragment));
        // The await above ensures a NewsFragment is present, so get() finds one.
        Fragment news = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewsFragment).findFirst().get();
        return news;
    }

    @Test
    public void newsTabListsTheYellowRiverNewsAndOpensAnArticle() {
        Fragment news = openNewsTab();
        RecyclerView rv = news.requireView().findViewById(R.id.rv);
        // The list fills only once the server's reply is delivered; the test server is expected to
        // return exactly two articles.
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("黄河沿岸堤防工程开工", ((TextView) row(rv, 0).findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("黄河流域生态保护推进会", ((TextView) row(rv, 1).findViewById(R.id.tv_news_title)).getText().toString());
        ViewPager vp = news.requireView().findViewById(R.id.vp);
        assertTrue(vp.getAdapter().getCount() > 0);
        // The dot row under the carousel is expected to hold exactly one child.
        assertEquals(1, ((android.view.ViewGroup) news.requireView().findViewById(R.id.ll_dots)).getChildCount());

        row(rv, 0).performClick();
        // nextStarted runs the looper until the activity has recorded a started intent, then
        // returns it.
        Intent i = nextStarted(news.requireActivity());
        assertEquals(NewsDetailActivity.class.getName(), i.getComponent().getClassName());
        // Article 110 is passed both as esId and as html, along with its source.
        assertEquals("110", i.getStringExtra("esId"));
        assertEquals("110", i.getStringExtra("html"));
        assertEquals("黄河报", i.getStringExtra("source"));
    }

    @Test
    public void pullToRefreshReloadsTheNewsWithoutBreakingTheCarousel() {
        Fragment news = openNewsTab();
        RecyclerView rv = news.requireView().findViewById(R.id.rv);
        ViewPager vp = news.requireView().findViewById(R.id.vp);
        await(() -> rv.getAdapter().getItemCount() == 2);

        ((SpringView) news.requireView().findViewById(R.id.sv)).getListener().onRefresh();
        // the carousel lays out while the refresh is on its way (its pages were just emptied)
        vp.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // onRefresh is called directly instead of through a pull gesture; the measure above runs
        // on an emptied pager, and this wait covers the reload that follows.
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("黄河沿岸堤防工程开工", ((TextView) row(rv, 0).findViewById(R.id.tv_news_title)).getText().toString());
        assertTrue(vp.getAdapter().getCount() > 0);
    }

    @Test
    public void articleIsLikedCollectedAndShared() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("html", "109").putExtra("esId", "109").putExtra("title", "黄河流域生态保护推进会").putExtra("source", "黄河报");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
        // The header shows a fixed title, not the title extra.
        assertEquals("资讯详情", text(a, R.id.tv_title));
        // The WebView URL is the local server plus /2/ and the html extra, and it is checked
        // before any reply is awaited.
        assertEquals(HttpClient.getServer() + "/2/109", shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
        // Lets the like and collect state load before the counts are read.
        settle();
        assertEquals("0", text(a, R.id.tv_like_number));
        // The drawables shown before any click, kept so later checks can compare references.
        Object unliked = shown(a, R.id.iv_like), uncollected = shown(a, R.id.iv_collect);

        a.findViewById(R.id.iv_like).performClick();
        settle();
        assertTrue(a.findViewById(R.id.iv_like).isSelected());
        assertNotSame("a like shows", unliked, shown(a, R.id.iv_like));
        assertEquals("1", text(a, R.id.tv_like_number));
        a.findViewById(R.id.iv_collect).performClick();
        settle();
        assertTrue(a.findViewById(R.id.iv_collect).isSelected());
        assertNotSame("collecting shows", uncollected, shown(a, R.id.iv_collect));
        assertEquals("1", text(a, R.id.tv_collect_number));

        // A second like click undoes the first: the view is no longer selected and the count goes
        // from 1 back to 0.
        a.findViewById(R.id.iv_like).performClick();
        settle();
        assertFalse(a.findViewById(R.id.iv_like).isSelected());
        assertEquals("0", text(a, R.id.tv_like_number));

        a.findViewById(R.id.iv_share).performClick();
        // Share opens a list dialog; choosing its first item is expected to show the toast at
        // once, with no settle.
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功啦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A new activity built from the same intent must read back the collect left on and the
        // like left off, with collect count 1.
        NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
        settle();
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
        assertFalse(again.findViewById(R.id.iv_like).isSelected());
        assertEquals("1", text(again, R.id.tv_collect_number));
    }
}
