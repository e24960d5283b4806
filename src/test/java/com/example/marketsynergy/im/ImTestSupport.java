package com.example.marketsynergy.im;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import app.common.SpUtils;
import app.common.UserKeys;
import io.rong.imkit.RongIM;
import marketserver.MarketServer;
import zjn.com.net.HttpClient;
import zjn.com.net.ScreenWaits;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.UserLoginResult;

/** Shared fixture of the chat, market-info and announcement tests: the market server, a logged-in user, waiting for replies. */
public final class ImTestSupport extends ScreenWaits {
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

    /** A JSON POST through the app's HTTP client, answered as JSON. */
    public static JsonObject post(String path, String json) throws Exception {
        return JsonParser.parseString(HttpClient.postJson("http://203.0.113.10:8097/market" + path, json)).getAsJsonObject();
    }

    /** Lays the view out on a phone-sized screen so lists make their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Clicks the text in the latest dialog (e.g. its OK button). */
    public static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        findText(d.getWindow().getDecorView(), text).performClick();
    }
}
