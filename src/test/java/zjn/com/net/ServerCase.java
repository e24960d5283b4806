/*
 * Base for tests against the local MarketServer. Before each test it starts a server, points
 * HttpClient at it, installs the request counter, and empties the stored token; after each test it
 * stops the server. await runs the main looper until a reply reference is set. logIn drives
 * LoginPresenter through await and stores the token on success, so later requests carry it.
 */
package zjn.com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.controller.callback.LoginCallback;
import zjn.com.controller.presenter.LoginPresenter;
import zjn.com.net.model.response.AutoLoginResult;
import zjn.com.net.model.response.UserLoginResult;

/** Base of the tests against the server replacement: one fresh server per test, HttpClient pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ServerCase extends ScreenWaits {
    protected MarketServer server;

    @Before
    public void startServer() {
        // Port 0 asks for any free port, which is then read back through port().
        server = MarketServer.start(0);
        HttpClient.setServer("http://127.0.0.1:" + server.port());
        // countRequests returns early after its first call, so the interceptor is added only once
        // for the whole run.
        countRequests();
        SpUtils.init(RuntimeEnvironment.getApplication());
        // An empty token makes each test start logged out.
        SpUtils.putString(UserKeys.tokenKey, "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the reply has come (replies are posted to the main thread). */
    public static <T> T await(AtomicReference<T> reply) {
        long end = System.currentTimeMillis() + 30_000;
        // Polls every 5 ms; idle() runs the tasks posted to the main looper, which is where
        // replies are delivered.
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // On timeout the null check fails the test with this message instead of returning null.
        assertNotNull("no reply within 30 s", reply.get());
        return reply.get();
    }

    /** Logs in through LoginPresenter and keeps the token as the login screen does. */
    public static UserLoginResult logIn(String user, String password) {
        AtomicReference<UserLoginResult> reply = new AtomicReference<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.setLoginView(new LoginCallback() {
            @Override public void onLogin(UserLoginResult result) { reply.set(result); }
            @Override public void getAutoLogin(AutoLoginResult result) { }
        });
        presenter.login(user, password);
        UserLoginResult result = await(reply);
        // Only code 0 counts as a login; on any other code the token stays as it was, and the
        // result is returned for the test to check.
        if (result.getCode() == 0) {
            SpUtils.putString(UserKeys.tokenKey, result.getData().getToken());
        }
        return result;
    }

    public static void assertOk(zjn.com.net.model.response.BaseResult result) {
        // The server's msg becomes the assertion message, so a failure shows the server's reason.
        assertEquals(result.getMsg(), 0, result.getCode());
    }

}
