/*
 * Runs the app from its manifest launcher against the local server, as a walk-through rather than
 * an assertion suite. Control runs from the launch intent into EnterActivity, then through
 * follow() to the next screen. If that screen is LoginActivity, it fills in the credentials, taps
 * log in, and waits for one of three outcomes: the screen finishing, a prompt dialog, or a toast.
 * A dialog or toast ends the run with a picture of the log-in screen; otherwise the landed screen
 * is pictured once its server figures show. The server is stopped in the finally block on every
 * path.
 */
package com.example.marketsynergy;

import static com.example.marketsynergy.StartFixture.follow;
import static com.example.marketsynergy.StartFixture.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.EditTextView;
import marketserver.MarketServer;

/**
 * The app as a person meets it: the server replacement, then the manifest's launcher, the countdown, the log-in with
 * -Dstart.user / -Dstart.password (lisi / Lisi1234 unless given) and the screen it lands on. Each screen's name and
 * visible text is printed and its picture written to target/start-N-Screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Dstart.user=admin -Dstart.password=Admin123]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    /**
     * Counts the pictures; it is incremented before each file name, so the first file is number 1.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        MarketServer server = StartFixture.startServer();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The cast expects the manifest's launcher to be EnterActivity and fails otherwise.
            EnterActivity enter = (EnterActivity) Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
            // Pictured before permissions are granted, so the first shot is the freshly opened
            // launcher.
            show(enter, null);
            StartFixture.allowPermissions(enter);
            Activity next = follow(enter);
            if (next instanceof com.example.marketsynergy.login.LoginActivity) {
                String user = System.getProperty("start.user", "lisi");
                ((EditTextView) next.findViewById(R.id.edit_user)).setText(user);
                ((EditTextView) next.findViewById(R.id.edit_password)).setText(System.getProperty("start.password", "Lisi1234"));
                next.findViewById(R.id.cb_pp).performClick();
                show(next, null);
                System.out.println(">>> log in as " + user);
                next.findViewById(R.id.btn_login).performClick();
                // Copied into an effectively final local because next is reassigned below and the
                // lambda needs a fixed reference.
                Activity login = next;
                waitFor(() -> login.isFinishing() || prompt() != null
                        || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
                if (login.isFinishing()) {
                    next = follow(login);
                } else if (prompt() != null) {
                    // The return still reaches finally, so the server is stopped.
                    show(login, ShadowDialog.getLatestDialog());
                    return;
                } else {
                    System.out.println(">>> toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                    show(login, null);
                    return;
                }
            }
            Activity landed = next;
            // the home tab's figures come from the server
            waitFor(() -> StartFixture.visibleTexts(landed.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("(")));
            show(landed, null);
        } finally {
            server.stop();
        }
    }

    /** A question the app puts to the person (not the loading spinner). */
    private static Dialog prompt() {
        // Only a showing dialog that has dialog_ok_button counts, which leaves out the loading
        // spinner.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_ok_button) != null ? d : null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launch) {
        try {
            // The launcher's class name is taken from the intent's component, and a missing class
            // becomes an AssertionError.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen's name and visible text and writes its picture (with the dialog over it, if any). */
    private void show(Activity activity, Dialog dialog) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println(">>> screen: " + activity.getClass().getSimpleName());
        System.out.println(">>> text: " + StartFixture.visibleTexts(root));
        // The bitmap uses the decor view's laid-out size and starts transparent, so it is filled
        // white to look like the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            System.out.println(">>> dialog: " + StartFixture.visibleTexts(d));
            // A semi-transparent black layer dims the screen. The dialog is then centred: for
            // example, a 720 px root and a 600 px dialog give an x offset of 60.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        // Files are named in run order with the screen's simple class name; the target directory
        // must already exist.
        File out = new File("target/start-" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println(">>> picture: " + out.getPath());
    }
}
