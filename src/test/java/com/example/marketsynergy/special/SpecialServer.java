package com.example.marketsynergy.special;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.common.util.PasswordCipher;
import zjn.com.net.HttpClient;

/** The server replacement for the special-area tests, a login, and waiting for replies. */
public final class SpecialServer {
    private static MarketServer server;

    private SpecialServer() {
    }

    public static void start() {
        server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
    }

    public static void stop() {
        server.stop();
    }

    /** Logs in as the user and keeps the token and special role as LoginActivity does. */
    public static void login(String user, String password) throws Exception {
        String body = HttpClient.postJson("http://203.0.113.10:8097/market/sys/login",
                "{\"username\":\"" + user + "\",\"password\":\"" + PasswordCipher.encrypt(password) + "\"}");
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        SpUtils.putString(UserKeys.tokenKey, data.getString("token"));
        SpUtils.putInt(UserKeys.specialRoleKey, data.getIntValue("specialRole"));
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
