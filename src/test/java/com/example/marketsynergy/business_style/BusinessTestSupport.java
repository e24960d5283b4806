package com.example.marketsynergy.business_style;

import marketserver.MarketServer;
import zjn.com.net.HttpClient;
import zjn.com.net.ScreenWaits;
import zjn.com.net.ServerCase;

/** Shared fixture of the business and release-demand tests: the market server, a logged-in user, waiting for replies. */
public final class BusinessTestSupport extends ScreenWaits {
    private static MarketServer server;

    private BusinessTestSupport() {
    }

    public static void startServer() {
        server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
    }

    public static void stopServer() {
        server.stop();
    }

    /** Logs in as the seed user admin (company 11) through LoginPresenter, keeping the token as the login screen does. */
    public static void login() {
        ServerCase.assertOk(ServerCase.logIn("admin", "Admin123"));
    }

}
