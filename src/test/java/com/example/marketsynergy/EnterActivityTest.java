/*
 * Walks the launcher and log-in flow: EnterActivity's countdown, the skip button, LoginActivity
 * and the arrival at MainActivity with its tabs. Further tests cover auto-login from a stored
 * token, the no-network toast and SplashActivity inflating its layout. Each test starts its own
 * server and counts requests through ScreenWaits, so that teardown can wait out pending replies
 * before stopping the server. follow() opens each next started screen, because Robolectric only
 * records start requests.
 */
package com.example.marketsynergy;

import static com.example.marketsynergy.StartFixture.follow;
import static com.example.marketsynergy.StartFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.login.LoginActivity;
import com.example.marketsynergy.login.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.EditTextView;
import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.net.ScreenWaits;

/** S1: the launcher's countdown, skip, auto-login and the way through log-in to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {
    private MarketServer server;

    @Before
    public void start() {
        server = StartFixture.startServer();
        ScreenWaits.countRequests();
    }

    @After
    public void stop() {
        ScreenWaits.settle(); // the main screen's replies land in this test, not in the next one
        server.stop();
    }

    @Test
    public void countdownLeadsThroughLoginToTheMainScreenWithItsTabs() {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Every launcher test grants the requested permissions right after setup, before waiting
        // on the countdown.
        StartFixture.allowPermissions(enter);
        Button jump = enter.findViewById(R.id.btn_enter_jump);
        // Waiting for 跳过 2 shows the countdown is ticking before the skip is tapped.
        waitFor(() -> jump.getText().toString().equals("跳过 2"));
        jump.performClick();
        LoginActivity login = follow(enter);
        assertTrue(enter.isFinishing());

        ((EditTextView) login.findViewById(R.id.edit_user)).setText("lisi");
        ((EditTextView) login.findViewById(R.id.edit_password)).setText("Lisi1234");
        // The cb_pp checkbox is ticked before the log-in tap.
        login.findViewById(R.id.cb_pp).performClick();
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = follow(login);

        // A successful log-in is expected to store role 1 and a non-empty token in SpUtils.
        assertEquals(1, SpUtils.getInt(UserKeys.layoutRoleKey, -1));
        assertFalse(SpUtils.getString(UserKeys.tokenKey, "").isEmpty());
        TabLayout tabs = main.findViewById(R.id.viewPagerStrip);
        assertEquals(3, tabs.getTabCount());
        // Expects three tabs with the second one, index 1, selected on arrival.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // 我发布的 appears only after the main screen's server replies have been shown.
        waitFor(() -> StartFixture.visibleTexts(main.getWindow().getDecorView()).contains("我发布的"));
        assertNotNull(main.findViewById(R.id.tv_find_kx_content));
    }

    @Test
    public void storedTokenLogsInAutomaticallyWhenTheCountdownEnds() {
        SpUtils.init(RuntimeEnvironment.getApplication());
        // The token comes from a real log-in to the server and is stored before the activity is
        // built, so the countdown ends in MainActivity without the log-in screen.
        SpUtils.putString(UserKeys.tokenKey, StartFixture.token("admin", "Admin123"));
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        StartFixture.allowPermissions(enter);
        MainActivity main = follow(enter);
        // 跳过 0 shows the countdown ran out instead of being skipped.
        assertEquals("跳过 0", ((Button) enter.findViewById(R.id.btn_enter_jump)).getText().toString());
        assertTrue(main.getIntent().hasExtra("info"));
    }

    @Test
    public void withoutNetworkTheSplashStopsWithItsToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows 网络不可用 and disables the skip button.
        shadowOf(cm).setActiveNetworkInfo(null);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        StartFixture.allowPermissions(enter);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(enter.findViewById(R.id.btn_enter_jump).isEnabled());
    }

    @Test
    public void theSplashScreenOpensWithItsLayout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.view);
    }
}
