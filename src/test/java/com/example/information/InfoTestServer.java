package com.example.information;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Interceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import marketserver.MarketServer;
import zjn.com.net.HttpClient;
import zjn.com.net.ServerCase;

/** Test fixture of the information and search tests: the server replacement once per class, log-in through zjn's ServerCase, the requests sent. */
public final class InfoTestServer {
    public static final String BASE = "http://203.0.113.10:8097/market";
    /** Paths with query of every request the app sent, in order. */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());
    private static MarketServer server;
    private static boolean recording;

    private InfoTestServer() {
    }

    public static void start() {
        server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
        List<Interceptor> in = HttpClient.client().interceptors();
        if (!recording) in.add(chain -> {
            SENT.add("/" + String.join("/", chain.request().httpUrl().pathSegments()) + "?" + chain.request().httpUrl().query());
            return chain.proceed(chain.request());
        });
        recording = true;
    }

    public static void stop() {
        server.stop();
    }

    /** Logs in as lisi and keeps the token where HttpClient reads it. */
    public static void login() {
        login("lisi", "Lisi1234");
    }

    public static void login(String user, String password) {
        SENT.clear();
        ServerCase.logIn(user, password);
    }

    /** Runs the main looper until the condition holds (replies come on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; sent " + SENT);
    }

    /** Waits for the replies of every request sent so far. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends one request as the logged-in user (blocking) and returns the reply. */
    public static JsonObject call(String pathAndQuery, HttpClient.FormBuilder form) throws Exception {
        String reply = (form == null ? HttpClient.get(BASE + pathAndQuery) : HttpClient.post(BASE + pathAndQuery, form)).body().string();
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    /** How many point records of this kind the logged-in user has. */
    public static int points(int integralType) throws Exception {
        int n = 0;
        for (com.google.gson.JsonElement e : call("/integral/integralList?pageSize=1&pageNum=100", null)
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("integralType").getAsInt() == integralType) n++;
        }
        return n;
    }

    public static boolean sent(String pathAndQueryPart) {
        synchronized (SENT) {
            for (String s : SENT) if (s.contains(pathAndQueryPart)) return true;
        }
        return false;
    }
}
