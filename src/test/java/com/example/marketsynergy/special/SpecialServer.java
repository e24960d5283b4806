package com.example.marketsynergy.special;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.SpUtils;
import app.common.UserKeys;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.UserLoginResult;

/** Helpers of the special-area tests (which run on zjn's ServerCase): a login with the special role, waiting for replies, finding texts. */
public final class SpecialServer {

    private SpecialServer() {
    }

    /** Logs in as the user and keeps the token and the special role as LoginActivity does. */
    public static void login(String user, String password) {
        UserLoginResult result = ServerCase.logIn(user, password);
        ServerCase.assertOk(result);
        SpUtils.putInt(UserKeys.specialRoleKey, result.getData().getSpecialRole());
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The shown TextViews under root whose text is exactly text. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    public static TextView text(View root, String text) {
        List<TextView> l = texts(root, text);
        return l.isEmpty() ? null : l.get(0);
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, found);
        }
    }
}
