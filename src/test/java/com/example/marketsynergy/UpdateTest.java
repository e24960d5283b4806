/*
 * Drives the app's update paths from the enter screen against a local market server. With one
 * announcement the user is sent to UpdateActivity, where tapping update downloads an apk and hands
 * it to the installer; with the other the user is sent to MainActivity, where a patch is fetched
 * and a restart is offered. Each test stores a token in SpUtils, builds EnterActivity, allows its
 * permissions and follows it to the next screen. Setup starts a fresh server, and teardown stops
 * both it and OkManager, so no download outlives its test.
 */
package com.example.marketsynergy;

import static com.example.marketsynergy.StartFixture.follow;
import static com.example.marketsynergy.StartFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.example.marketsynergy.login.MainActivity;
import com.example.marketsynergy.updateapk.MNUtils;
import com.example.marketsynergy.updateapk.OkManager;
import com.example.marketsynergy.updateapk.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;

/** S2: the forced update through UpdateActivity to the installer, and the hot patch to MainActivity's restart offer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private MarketServer server;

    @Before
    public void start() {
        server = StartFixture.startServer();
        // SpUtils has to be initialised with the application before any test stores the token.
        SpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
        // OkManager is one per process and starts no second download while its last thread is kept
        OkManager.with(RuntimeEnvironment.getApplication()).stop();
    }

    @Test
    public void aHigherVersionForcesTheUpdateDownloadAndInstaller() {
        // With this announcement the enter screen leads to UpdateActivity rather than
        // MainActivity, and its enter button stays disabled.
        server.announce(20, 0);
        SpUtils.putString(UserKeys.tokenKey, "t");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        StartFixture.allowPermissions(enter);
        UpdateActivity update = follow(enter);
        assertFalse(enter.findViewById(R.id.btn_enter_jump).isEnabled());
        assertTrue(((TextView) update.findViewById(R.id.tv_update_info)).getText().toString().contains("V2.3.2"));

        // Granting storage up front lets the tap start the download without asking; the next test
        // covers the path where the permission is requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapUpdate(update);
        Intent[] install = new Intent[1];
        // A lambda can capture only effectively final locals, so the intent is caught in a
        // one-slot array; each poll removes the next started activity from the shadow's queue.
        waitFor(() -> (install[0] = shadowOf(update).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(MNUtils.getCachePath(update), "market_release-19.apk").length() > 0);
        waitFor(update::isFinishing);
        // Passing "x" as the default means this holds only if an empty token was stored, not if
        // the lookup fell back to the default.
        assertEquals("", SpUtils.getString(UserKeys.tokenKey, "x"));
    }

    @Test
    public void grantingTheStoragePermissionAskedForStartsTheUpdateDownload() {
        server.announce(20, 0);
        SpUtils.putString(UserKeys.tokenKey, "t");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        StartFixture.allowPermissions(enter);
        UpdateActivity update = follow(enter);

        tapUpdate(update);
        // Without the grant, the tap records a permission request instead of downloading.
        String[] asked = shadowOf(update).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The shadow only records the request, so the result is delivered by hand, with the
        // recorded request code, so that it answers that very request.
        update.onRequestPermissionsResult(shadowOf(update).getLastRequestedPermission().requestCode, asked, granted);

        Intent[] install = new Intent[1];
        // Any intent that is not ACTION_VIEW is taken off the queue and skipped until the
        // installer intent arrives.
        waitFor(() -> (install[0] = shadowOf(update).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /** Taps 立即更新, confirming the off-Wi-Fi question where it is asked. */
    private static void tapUpdate(UpdateActivity update) {
        update.findViewById(R.id.btn_update).performClick();
        Dialog offWifi = ShadowDialog.getLatestDialog();
        // The latest dialog may be absent, closed or a different one, so the button is clicked
        // only when a showing dialog holds it.
        if (offWifi != null && offWifi.isShowing() && offWifi.findViewById(R.id.dialog_ok_button) != null) {
            offWifi.findViewById(R.id.dialog_ok_button).performClick();
        }
    }

    @Test
    public void aFailedUpdateDownloadCanBeStartedAgain() {
        server.announce(20, 0);
        SpUtils.putString(UserKeys.tokenKey, "t");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        StartFixture.allowPermissions(enter);
        UpdateActivity update = follow(enter);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Stopping the server before the tap makes the download fail, which shows as the 下载失败
        // toast.
        server.stop();
        tapUpdate(update);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        // The field is reassigned so that teardown stops this second server; the second tap must
        // start a fresh download, or the installer intent never comes.
        server = StartFixture.startServer();
        tapUpdate(update);
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(update).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
    }

    @Test
    public void aNewerPatchIsDownloadedToTinkerAndMainOffersARestart() {
        server.announce(19, 5);
        // Here the token is built by StartFixture from a user's credentials, and the enter screen
        // leads to MainActivity.
        SpUtils.putString(UserKeys.tokenKey, StartFixture.token("lisi", "Lisi1234"));
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        StartFixture.allowPermissions(enter);
        MainActivity main = follow(enter);
        File applied = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tinker/patch.apk");
        // The patch is expected at tinker/patch.apk under the files directory; the test waits for
        // it, then for a dialog whose visible text offers the restart.
        waitFor(applied::exists);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && StartFixture.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本是否重启app"));
        // The restart is only offered: MainActivity keeps running.
        assertFalse(main.isFinishing());
    }
}
