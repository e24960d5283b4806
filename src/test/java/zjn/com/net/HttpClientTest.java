/*
 * Exercises HttpClient against a fresh local server for each test (set up by ServerCase): the
 * token sent with requests, callbacks arriving on the main thread, failures routed to onFailure,
 * the rewriting of addresses in localUrl, and Glide image loads through the same rewrite. The
 * callbacks built by user() and base() both hand their result to arrived, which stores it in got
 * and records whether it ran on the main looper. reply() waits for got through ServerCase.await
 * and then clears it, so the next request in the same test starts empty.
 */
package zjn.com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.model.GlideUrl;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import zjn.com.net.model.response.BaseResult;
import zjn.com.net.model.response.UserInfoResult;

public class HttpClientTest extends ServerCase {
    /**
     * A remote address in the app's form; the tests expect HttpClient to send it to the local
     * server.
     */
    private static final String PROFILE = "http://203.0.113.10:8097/market/employee/personalData";

    private final AtomicReference<Object> got = new AtomicReference<>();
    /**
     * Set by arrived on the callback's thread and read by the test after reply() returns.
     */
    private boolean onMain;

    /** Waits for what the callback got (the parsed reply or the failure) and notes the thread it came on. */
    private Object reply() {
        Object o = await(got);
        // Without this, await would return at once on the next call and hand back the old reply.
        got.set(null);
        return o;
    }

    private void arrived(Object o) {
        onMain = Looper.myLooper() == Looper.getMainLooper();
        got.set(o);
    }

    private HttpClient.Callback<UserInfoResult> user() {
        return new HttpClient.Callback<UserInfoResult>() {
            @Override public void onFailure(Request request, Exception e) { arrived(e); }
            @Override public void onSuccess(UserInfoResult result) { arrived(result); }
        };
    }

    private HttpClient.Callback<BaseResult> base() {
        return new HttpClient.Callback<BaseResult>() {
            @Override public void onFailure(Request request, Exception e) { arrived(e); }
            @Override public void onSuccess(BaseResult result) { arrived(result); }
        };
    }

    @Test
    public void tokenGoesWithEachRequestAndRepliesArriveParsedOnTheMainThread() {
        HttpClient.get(PROFILE, user());
        // ServerCase empties the token before each test, and the server's 401 still comes through
        // onSuccess as a parsed result with that code.
        assertEquals(401, ((UserInfoResult) reply()).getCode());

        // logIn stores the token, so the second request carries it.
        logIn("admin", "Admin123");
        HttpClient.get(PROFILE, user());
        UserInfoResult user = (UserInfoResult) reply();
        assertOk(user);
        assertEquals("王明", user.getData().getEmpName());
        assertTrue(onMain);
    }

    @Test
    public void networkAndParseFailuresGoToOnFailure() {
        // This address is expected to return an image, not JSON, so parsing fails and onFailure
        // gets the exception.
        HttpClient.get("http://203.0.113.2/banner/b1.png", base());
        assertTrue(reply() instanceof Exception);
        assertTrue(onMain);

        // With the server stopped the connection fails with an IOException; a new server is
        // started afterwards so @After has one to stop.
        server.stop();
        HttpClient.postJson("http://203.0.113.10:8097/market/sys/login", "{}", base());
        assertTrue(reply() instanceof IOException);
        assertTrue(onMain);
        server = marketserver.MarketServer.start(0);
    }

    @Test
    public void everyServerAddressIsRewrittenToThisMachineAndNothingElseLeavesIt() throws IOException {
        String local = HttpClient.getServer();
        // Hosts in 203.0.113.x on any scheme and port are rewritten to the local server with path
        // and query kept; a longer host that only begins with those digits is left as it is, and
        // null stays null.
        assertEquals(local + "/market/sys/index?a=1", HttpClient.localUrl("http://203.0.113.10:8097/market/sys/index?a=1"));
        assertEquals(local + "/group1/a.png", HttpClient.localUrl("http://203.0.113.2/group1/a.png"));
        assertEquals(local + "/2/abc", HttpClient.localUrl("https://203.0.113.52:9999/2/abc"));
        assertEquals("http://203.0.113.100.example.com/x", HttpClient.localUrl("http://203.0.113.100.example.com/x"));
        assertNull(HttpClient.localUrl(null));

        String body = HttpClient.get("http://203.0.113.10:8097/market/sys/appUpdateVersion").body().string();
        assertTrue(body, body.contains("\"version\":\"19\""));

        // Hosts that are not rewritten must fail with an IOException whose message starts with
        // "refused", so the request never leaves the machine.
        HttpClient.get("http://example.com/market/sys/index", base());
        Object failure = reply();
        assertTrue(String.valueOf(failure), failure instanceof IOException && ((IOException) failure).getMessage().startsWith("refused"));
    }

    @Test
    public void glideFetchesImagesThroughTheSameRewrite() throws Exception {
        // Glide's stream loader for GlideUrl is called directly; bytes 1 to 3 of the PNG signature
        // spell "PNG", which shows real image bytes came back.
        InputStream in = Glide.buildStreamModelLoader(GlideUrl.class, RuntimeEnvironment.getApplication())
                .getResourceFetcher(new GlideUrl("http://203.0.113.2/banner/b1.png"), 0, 0)
                .loadData(Priority.NORMAL);
        byte[] head = new byte[4];
        assertEquals(4, in.read(head));
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }
}
