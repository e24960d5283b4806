package com.example.marketsynergy.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.net.HttpClient;
import zjn.com.net.ScreenWaits;
import zjn.com.net.ServerCase;

/** Fixture of the mine, points and quiz tests: the server replacement, a logged-in user, waiting for replies. */
public final class MineTestServer extends ScreenWaits {
    public static final String BASE = "http://203.0.113.10:8097/market";
    private static MarketServer server;

    private MineTestServer() {
    }

    public static void start() {
        server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
    }

    public static void stop() {
        server.stop();
    }

    /** Logs in as the seed user admin (王明) the way the login screen does (zjn's ServerCase.logIn). */
    public static void login() throws Exception {
        login("admin", "Admin123");
        SpUtils.putString(UserKeys.empNameKey, "王明");
    }

    /** Logs in as another seed user. */
    public static void login(String user, String password) throws Exception {
        ServerCase.assertOk(ServerCase.logIn(user, password));
    }

    /** A form POST through the app's HTTP client (token included), answered as JSON. */
    public static JsonObject post(String path, String... keyValues) throws Exception {
        HttpClient.FormBuilder form = new HttpClient.FormBuilder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        return JsonParser.parseString(HttpClient.post(BASE + path, form).body().string()).getAsJsonObject();
    }

    /** Lays the list out and answers the row view at this position. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Number of rows the list's adapter holds (0 without adapter). */
    public static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
