package com.example.marketsynergy.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.common.SpUtils;
import app.common.UserKeys;
import io.rong.imkit.RongIM;
import marketserver.MarketServer;
import zjn.com.net.HttpClient;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.UserLoginResult;

/** Shared fixture of the chat, market-info and announcement tests: the market server, a logged-in user, waiting for replies. */
public final class ImTestSupport {
    private static MarketServer server;

    private ImTestSupport() {
    }

    public static void startServer() {
        server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
    }

    public static void stopServer() {
        server.stop();
    }

    /** Logs in the way LoginActivity does (zjn's ServerCase.logIn keeps the token), keeps the IM id, token and name, and connects IM. */
    public static UserLoginResult.DataBean login(String user, String password) {
        UserLoginResult r = ServerCase.logIn(user, password);
        assertEquals(r.getMsg(), 0, r.getCode());
        UserLoginResult.DataBean d = r.getData();
        SpUtils.putString(UserKeys.ryIdKey, d.getRyuserId());
        SpUtils.putString(UserKeys.ryTokenKey, d.getRytoken());
        SpUtils.putString(UserKeys.nameKey, d.getUserName());
        SpUtils.putString(UserKeys.empNameKey, d.getEmpName());
        RongIM.connect(d.getRytoken(), null);
        return d;
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads); fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** A GET through the app's HTTP client (token included), answered as JSON. */
    public static JsonObject get(String path) throws Exception {
        return JsonParser.parseString(HttpClient.get("http://203.0.113.10:8097/market" + path).body().string()).getAsJsonObject();
    }

    /** A JSON POST through the app's HTTP client, answered as JSON. */
    public static JsonObject post(String path, String json) throws Exception {
        return JsonParser.parseString(HttpClient.postJson("http://203.0.113.10:8097/market" + path, json)).getAsJsonObject();
    }

    /** Lays the view out on a phone-sized screen so lists make their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The item view at this adapter position, after a layout pass. */
    public static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root that shows exactly this text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the text in the latest dialog (e.g. its OK button). */
    public static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        findText(d.getWindow().getDecorView(), text).performClick();
    }
}
