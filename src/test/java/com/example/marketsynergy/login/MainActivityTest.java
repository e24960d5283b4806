/*
 * Tests the main screen against a market server started before each test. A log-in token is
 * fetched from that server and stored before MainActivity is built, so the screen starts as a
 * logged-in user. The first-run guide is found by searching the window's view tree for a
 * HightLightView, and its tip texts are gathered from the same tree. The tests step through the
 * guide and drive the unread badge, the header buttons and their dialogs, real touches on the 业务
 * tab, and the back key. Tests that touch views under the guide remove it first.
 */
package com.example.marketsynergy.login;

import static com.example.marketsynergy.StartFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.example.marketsynergy.R;
import com.example.marketsynergy.StartFixture;
import com.example.marketsynergy.business_style.CompanyBusinessActivity;
import com.example.marketsynergy.im.NoticeNewActivity;
import com.example.marketsynergy.mine.UserCenterActivity;
import com.example.marketsynergy.release_demand.ReleaseDemandActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.common.common_recycleview.SRecyclerView;
import zhy.com.highlight.view.HightLightView;

/** S6: the main screen's guide, badge, release-demand choice, announcements, "我的" and leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MarketServer server;
    private MainActivity main;

    @Before
    public void start() {
        server = StartFixture.startServer();
        // Preferences must be initialised before the token is written, and the token has to be in
        // place before setup so that MainActivity treats the user as logged in.
        SpUtils.init(RuntimeEnvironment.getApplication());
        SpUtils.putString(UserKeys.tokenKey, StartFixture.token("lisi", "Lisi1234"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The search starts from the decor view, so the guide is found wherever it is attached; null
     * means it is not shown.
     */
    private HightLightView guide() {
        View root = main.getWindow().getDecorView();
        return find(root);
    }

    /**
     * Depth-first search that returns the first HightLightView found in child order, or null when
     * the tree has none.
     */
    private static HightLightView find(View v) {
        if (v instanceof HightLightView) return (HightLightView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                HightLightView h = find(g.getChildAt(i));
                if (h != null) return h;
            }
        }
        return null;
    }

    /** The texts of the guide's tip now shown. */
    private List<String> tip() {
        List<String> out = new ArrayList<>();
        collect(guide(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void firstRunGuideStepsThroughItsTipsOnceOnly() {
        // The guide is added after setup, so the test waits for it.
        waitFor(() -> guide() != null);
        // steps counts the tips shown, starting with the first one; each 我知道了 click moves on and
        // adds one, so four clicks give 5 when the tip showing 完成 is reached.
        int steps = 1;
        while (guide() != null && tip().contains("我知道了")) {
            main.clickKnown(null);
            steps++;
            // The next tip is posted to the main looper, so the looper is drained before the tree
            // is searched again.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNotNull(guide());
        assertTrue(tip().toString(), tip().contains("完成"));
        assertEquals(5, steps);
        // Finishing the guide removes it and stores no under the first-run key, so a second
        // MainActivity shows no guide.
        main.clickKnownEnd(null);
        assertNull(guide());
        assertEquals("no", SpUtils.getString(UserKeys.isFirstKey, ""));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // guide() searches the window of the main field, so the new activity is put into that
        // field before checking.
        main = again;
        assertNull(guide());
    }

    @Test
    public void unreadMessagesShowTheBadgeOnTheAnnouncementsView() {
        LinearLayout news = main.findViewById(R.id.ll_home_news);
        // The badge is the last child of the announcements view; a count of 2 shows it and a count
        // of 0 hides it again.
        View badge = news.getChildAt(news.getChildCount() - 1);
        assertEquals(View.GONE, badge.getVisibility());
        main.onCountChanged(2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        main.onCountChanged(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void headerLeadsToReleaseDemandAnnouncementsAndMine() {
        // The button opens a choice dialog: cancel only shows a toast saying the feature is in
        // development, while OK starts ReleaseDemandActivity.
        main.findViewById(R.id.iv_home_news).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.dialog_cancel_button).performClick();
        assertEquals("功能能正在开发中", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_home_news).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(ReleaseDemandActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.ll_home_news).performClick();
        assertEquals(NoticeNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_home_mine).performClick();
        // 我的 is started for a result, and result 22 sends the pager back to its first page.
        android.content.Intent mine = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UserCenterActivity.class.getName(), mine.getComponent().getClassName());
        shadowOf(main).receiveResult(mine, 22, null);
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** B3 from the 业务 tab: a finger's tap on the 业务介绍 button opens the documents, one on 发布 its choice. */
    @Test
    public void businessIntroductionButtonAndReleaseAreTappedApart() {
        waitFor(() -> guide() != null);
        // The guide is removed so that touches reach the views under it.
        main.remove(null);
        ((TabLayout) main.findViewById(R.id.viewPagerStrip)).getTabAt(2).select();
        LinearLayout types = main.findViewById(R.id.ll_business_style);
        waitFor(() -> types.getChildCount() > 0);
        // Runs a second of queued main-looper work before the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = main.getWindow().getDecorView(); // seen once: the pager's scroll to the tab runs as it is drawn
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        View tip = main.findViewById(R.id.tip);
        // A touch is dispatched instead of calling performClick, so the target is decided by where
        // views lie in the window; it must open CompanyBusinessActivity, whose list then loads two
        // documents.
        tap(tip);
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyBusinessActivity.class.getName(), intro.getComponent().getClassName());
        RecyclerView documents = ((SRecyclerView) Robolectric.buildActivity(CompanyBusinessActivity.class, intro).setup().get()
                .findViewById(R.id.srv_common)).getRecyclerView();
        waitFor(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() == 2);

        // The same kind of touch on the release button opens its choice dialog and starts no
        // activity, so the two buttons do not overlap.
        tap(main.findViewById(R.id.iv_home_news));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A finger's touch at the view's centre, dispatched through the main window. */
    private void tap(View v) {
        // The touch point is the view's centre in window coordinates; for example, a view at (100,
        // 200) sized 80 by 40 is touched at (140, 220).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, with UP 50 ms later, make a tap, and the looper is idled
        // so that the click posted on UP runs.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOnceWarnsAndBackAgainLeaves() {
        // The first back is consumed and shows a warning toast while the process stays alive; a
        // second back kills the process.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
