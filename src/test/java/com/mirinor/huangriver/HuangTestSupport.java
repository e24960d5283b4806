package com.mirinor.huangriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.net.HttpClient;
import zjn.com.net.ScreenWaits;
import zjn.com.net.ServerCase;

/** Shared fixture of the Yellow River tests: the market server, a logged-in user with a special role, waiting for replies. */
public final class HuangTestSupport extends ScreenWaits {
    private static MarketServer server;

    private HuangTestSupport() {
    }

    public static void startServer() {
        server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
        countRequests();
    }

    public static void stopServer() {
        server.stop();
    }

    /** Logs in as lisi (黄河建设工程公司) the way the app does (zjn's ServerCase) and keeps the special role where the app reads it. */
    public static void login(int specialRole) {
        ServerCase.assertOk(ServerCase.logIn("lisi", "Lisi1234"));
        SpUtils.putInt(UserKeys.specialRoleKey, specialRole);
    }

    /** Runs the main looper (its clock moving on, for delayed posts) until the condition holds (requests answer on io threads); fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity a) {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Every view of this type under root, in layout order. */
    public static <T extends View> java.util.List<T> views(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) out.addAll(views(((android.view.ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /** Clicks the text view under root that shows exactly this text (a picker's 确定). */
    public static void clickText(View root, String text) {
        for (android.widget.TextView t : views(root, android.widget.TextView.class)) if (text.contentEquals(t.getText())) t.performClick();
    }
}
