/*
 * Opens the user-centre screen under Robolectric with a fresh login for every test. It checks the
 * profile summary the screen loads, the logout flow, and how codes returned by child screens
 * become result codes for the caller. open waits until the name field is filled, so every test
 * starts after the profile request has answered. Child screens are played by feeding results back
 * through the shadow activity.
 */
package com.example.marketsynergy.mine;

import static com.example.marketsynergy.mine.MineTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.marketsynergy.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SpUtils;
import app.common.UserKeys;

/** M1: the profile summary ("我的") and logging out, with the result codes passed back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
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
        MineTestServer.login();
    }

    private UserCenterActivity open() throws Exception {
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tv_usercenter_xm);
        await(() -> name.getText().length() > 0);
        return a;
    }

    @Test
    public void showsProfileAndLogsOutWithResult33() throws Exception {
        UserCenterActivity a = open();
        assertEquals("王明", ((TextView) a.findViewById(R.id.tv_usercenter_xm)).getText().toString());
        assertEquals("市场总监", ((TextView) a.findViewById(R.id.tv_usercenter_zc)).getText().toString());
        assertEquals("市场部", ((TextView) a.findViewById(R.id.tv_usercenter_gs)).getText().toString());
        // The token is kept so the test can later put it back and ask the server whether it still
        // accepts it.
        String token = SpUtils.getString(UserKeys.tokenKey, "");

        // Logout goes through a confirmation dialog. After OK the screen finishes with code 33 and
        // the stored token is emptied; the default "x" shows the key holds an empty string.
        a.findViewById(R.id.btn_setting_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        await(a::isFinishing);

        assertEquals(33, shadowOf(a).getResultCode());
        assertEquals("", SpUtils.getString(UserKeys.tokenKey, "x"));
        // the session is closed on the server too
        SpUtils.putString(UserKeys.tokenKey, token);
        // The old token now gets a nonzero code, so the server no longer accepts it.
        assertTrue(MineTestServer.get("/employee/personalData").get("code").getAsInt() != 0);
    }

    @Test
    public void childResultsAreMappedForTheMainScreen() throws Exception {
        UserCenterActivity a = open();
        a.findViewById(R.id.tv_usercenter_sz).performClick();
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // a password change passed up from the settings ends the session: 33
        shadowOf(a).receiveResult(settings, 200, new Intent());
        assertEquals(33, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // A finishing screen cannot be reused, so each case opens its own.
        UserCenterActivity b = open();
        b.findViewById(R.id.tv_usercenter_wdzj).performClick();
        Intent points = shadowOf(b).getNextStartedActivityForResult().intent;
        // "去看看" on reading/sharing/collecting points sends the user to the news tab: 22
        shadowOf(b).receiveResult(points, 101, null);
        assertEquals(22, shadowOf(b).getResultCode());

        UserCenterActivity c = open();
        c.findViewById(R.id.tv_usercenter_sz).performClick();
        // A cancelled settings result maps to no code and leaves the screen open.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(!c.isFinishing());
    }

    @Test
    public void followedDemandsHiddenWithoutConcernRights() throws Exception {
        // The concern flag is read when the screen opens: 0 hides the followed-demands entry and 1
        // shows it, so each value needs its own open.
        SpUtils.putInt(UserKeys.concernTypeKey, 0);
        UserCenterActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.tv_usercenter_wdgz).getVisibility());
        SpUtils.putInt(UserKeys.concernTypeKey, 1);
        assertEquals(View.VISIBLE, open().findViewById(R.id.tv_usercenter_wdgz).getVisibility());
    }
}
