package com.example.marketsynergy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import marketserver.MarketServer;
import zjn.com.common.util.PasswordCipher;
import zjn.com.net.HttpClient;
import zjn.com.net.ScreenWaits;

/** The start area's test fixture: the server replacement, HttpClient pointed at it, waiting, following started screens. */
public final class StartFixture {
    private StartFixture() {
    }

    public static MarketServer startServer() {
        MarketServer server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
        return server;
    }

    /** Logs in over HTTP and returns the token the server issued. */
    public static String token(String user, String password) {
        return login(user, password).getAsJsonObject("data").get("token").getAsString();
    }

    /** The server's reply code to a log-in with these credentials. */
    public static int loginCode(String user, String password) {
        return login(user, password).get("code").getAsInt();
    }

    private static JsonObject login(String user, String password) {
        try {
            String reply = HttpClient.post("http://203.0.113.10:8097/market/sys/login", new HttpClient.FormBuilder()
                    .add("username", user).add("password", PasswordCipher.encrypt(password))).body().string();
            return JsonParser.parseString(reply).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies and timers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        ScreenWaits.await(condition);
    }

    /** Answers EnterActivity's permission request as a person tapping "allow". */
    public static void allowPermissions(EnterActivity enter) {
        String[] asked = shadowOf(enter).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        enter.onRequestPermissionsResult(22, asked, granted);
    }

    /** Waits for the screen `from` starts next and opens it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        try {
            Class<T> cls = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
