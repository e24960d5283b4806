/*
 * Tests cover the news tab of SpecialActivity and NewsDetailActivity, after logging in as admin.
 * openNewsTab clicks the news tab and waits until the list holds two articles. The tab tests then
 * check the carousel, its dots, paging, refresh and the Intent an article row starts. The detail
 * test checks that the WebView loads the article path from the HttpClient server. It then toggles
 * like and collect through count labels, selected state and drawables, and opens a second screen
 * on the same article to read the stored state back.
 */
package com.example.marketsynergy.special.news;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialActivity;
import com.example.marketsynergy.special.SpecialServer;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Before;
import org.junit.Test;

import zjn.com.net.HttpClient;
import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Y6: the Yangtze news tab (carousel and list) and the news detail with like, collect and share. */
public class NewsFragmentTest extends ServerCase {

    @Before
    public void login() {
        SpecialServer.login("admin", "Admin123");
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The picture an image control shows in its present state. */
    private static Object shown(Activity a, int id) {
        // getCurrent gives the drawable for the view's present state, so a state-dependent image
        // yields a different object once selected; the tests compare these by identity.
        return ((ImageView) a.findViewById(id)).getDrawable().getCurrent();
    }

    /** The special screen on its news tab, with the two Yangtze articles listed. */
    private static SpecialActivity openNewsTab() {
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        a.findViewById(R.id.rl_news).performClick();
        // The list view does not exist until the tab is opened, so the wait checks for null before
        // reading its adapter.
        waitFor("news list", () -> a.findViewById(R.id.rv) != null
                && ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        return a;
    }

    @Test
    public void newsTabShowsTheCarouselAndTheListAndOpensAnArticle() {
        SpecialActivity a = openNewsTab();
        RecyclerView rv = a.findViewById(R.id.rv);
        ViewPager vp = a.findViewById(R.id.vp);
        assertNotNull(text(vp, "长江沿线城市更新加速"));
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_dots)).getChildCount());

        // a second page adds nothing: the server has two Yangtze articles
        ((SpringView) a.findViewById(R.id.sv)).getListener().onLoadmore();
        // Advances the main looper by one second so that messages posted with a delay up to that
        // long run before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 2);

        ((View) text(rv, "长江经济带项目签约").getParent()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Both the html and esId extras carry the article id.
        assertEquals("108", next.getStringExtra("html"));
        assertEquals("108", next.getStringExtra("esId"));
        assertEquals("长江日报", next.getStringExtra("source"));
    }

    @Test
    public void pullToRefreshReloadsTheNewsWithoutBreakingTheCarousel() {
        SpecialActivity a = openNewsTab();
        RecyclerView rv = a.findViewById(R.id.rv);
        ViewPager vp = a.findViewById(R.id.vp);

        ((SpringView) a.findViewById(R.id.sv)).getListener().onRefresh();
        // the carousel lays out while the refresh is on its way (its pages were just emptied)
        vp.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The test passes only if measuring the empty carousel at an exact 1080 by 400 size does
        // not throw, and both lists fill again afterwards.
        waitFor("refreshed list", () -> rv.getAdapter().getItemCount() == 2);
        assertNotNull(text(rv, "长江经济带项目签约"));
        assertNotNull(text(vp, "长江沿线城市更新加速"));
    }

    @Test
    public void detailLikesAndCollectsAndUndoes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("html", "107").putExtra("esId", "107").putExtra("title", "长江沿线城市更新加速").putExtra("source", "长江日报");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The page URL is the server base, then "/2/", then the html extra.
        assertEquals(HttpClient.getServer() + "/2/107", shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
        settle(); // the screen's own state request answered before the clicks, so its reply can't land after them
        waitFor("counts", () -> label(a, R.id.tv_like_number).equals("0"));
        // Both drawables are captured while nothing is selected, for the identity checks after
        // each tap.
        Object unliked = shown(a, R.id.iv_like), uncollected = shown(a, R.id.iv_collect);

        a.findViewById(R.id.iv_like).performClick();
        waitFor("liked", () -> label(a, R.id.tv_like_number).equals("1"));
        // The selected flag must follow the count, as true after the like.
        assertEquals(true, a.findViewById(R.id.iv_like).isSelected());
        assertNotSame("a like shows", unliked, shown(a, R.id.iv_like));
        a.findViewById(R.id.iv_like).performClick();
        // The second tap undoes the like; the label and the selected flag are awaited together so
        // neither can lag behind.
        waitFor("unliked", () -> label(a, R.id.tv_like_number).equals("0") && !a.findViewById(R.id.iv_like).isSelected());

        a.findViewById(R.id.iv_collect).performClick();
        waitFor("collected", () -> label(a, R.id.tv_collect_number).equals("1"));
        assertNotSame("collecting shows", uncollected, shown(a, R.id.iv_collect));

        // a second screen on the same article reads the stored state from the server
        NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The second screen must show both the collect count and the selected icon, read back from
        // the server.
        waitFor("stored state", () -> label(again, R.id.tv_collect_number).equals("1") && again.findViewById(R.id.iv_collect).isSelected());

        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_share).getVisibility());
        // The share tap is only performed; the test requires that it does not throw and that the
        // icon was visible first.
        a.findViewById(R.id.iv_share).performClick();
    }
}
