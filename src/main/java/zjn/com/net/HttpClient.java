/*
 * Wraps one shared OkHttp client. Blocking calls return the raw Response or body text.
 * Asynchronous calls parse the reply with Gson into the type named by the callback and report on
 * the main thread. The interceptor installed in the static block applies to every call made
 * through this client. It rewrites the URL with localUrl, rejects any host other than the
 * configured server's, and attaches the stored login token. Because server is a volatile static, a
 * setServer call affects every call intercepted after it, including Glide's.
 */
package zjn.com.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.SpUtils;
import app.common.UserKeys;

/**
 * The app's HTTP client (OkHttp 2). Every request goes to the one server set here: the server addresses
 * written in the code (http://203.0.113.x[:port]/...) are rewritten by {@link #localUrl(String)}, and a
 * request to any other host is refused. The login token kept in SpUtils goes with each request as header
 * "token". Asynchronous replies are parsed with Gson into the callback's type and delivered on the main thread.
 */
public class HttpClient {

    /** System property that sets the server at start-up; {@link #setServer(String)} changes it later. */
    public static final String SERVER_PROPERTY = "market.server";

    /**
     * Content type of every postJson body, both the blocking and the asynchronous form.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used only when a FormBuilder had no fields added, to send an empty form-typed body.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final Pattern REMOTE = Pattern.compile("^https?://203\\.0\\.113\\.\\d{1,3}(:\\d+)?(?=[/?#]|$)", Pattern.CASE_INSENSITIVE);

    /**
     * Read once when the class loads; a built-in local address is used if the property is unset.
     * trimSlash removes one trailing slash so that server plus "/path" does not give "//path".
     */
    private static volatile String server = trimSlash(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8097"));
    private static final Gson gson = new Gson();
    /**
     * A single instance shared by every call here and by client(). The interceptor added below
     * therefore covers all of them.
     */
    private static final OkHttpClient client = new OkHttpClient();

    static {
        // Registered with interceptors(), so it runs for each call before the network. Throwing
        // IOException here fails the call without sending anything: blocking callers get the
        // exception, asynchronous ones get onFailure.
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // HttpUrl.parse yields null for text it cannot parse, so a server string that is
                // not a URL makes every call fail the check below. Only host names are compared,
                // not ports or schemes.
                HttpUrl url = HttpUrl.parse(localUrl(request.urlString()));
                HttpUrl local = HttpUrl.parse(server);
                if (url == null || local == null || !url.host().equals(local.host())) {
                    throw new IOException("refused: " + request.urlString() + " is not on this machine");
                }
                Request.Builder builder = request.newBuilder().url(url);
                // Null, meaning SpUtils is not yet usable, and the empty string both skip the
                // header, so calls before login go out without a token.
                String token = token();
                if (token != null && !token.isEmpty()) {
                    builder.header("token", token);
                }
                return chain.proceed(builder.build());
            }
        });
    }

    /** Reply of an asynchronous request; both methods run on the main thread. */
    public interface Callback<T> {
        void onFailure(Request request, Exception e);

        void onSuccess(T result);
    }

    /** Form fields of a blocking form POST. */
    public static class FormBuilder {
        private final FormEncodingBuilder form = new FormEncodingBuilder();
        /**
         * Set by the first add. It lets build choose the empty FORM body instead of
         * FormEncodingBuilder's result.
         */
        private boolean empty = true;

        public FormBuilder add(String name, Object value) {
            // String.valueOf turns a null value into the text "null". postForm drops null values
            // before it reaches this.
            form.add(name, String.valueOf(value));
            empty = false;
            return this;
        }

        RequestBody build() {
            return empty ? RequestBody.create(FORM, "") : form.build();
        }
    }

    /** Points every request at this server, e.g. "http://127.0.0.1:8097". */
    public static void setServer(String url) {
        server = trimSlash(url);
    }

    public static String getServer() {
        return server;
    }

    /** http(s)://203.0.113.x[:port]/path?query -> server/path?query; other addresses stay as they are. */
    public static String localUrl(String url) {
        // Whitespace is trimmed before matching and the trimmed text is used for the rewrite, but
        // the original string, untrimmed, comes back when nothing matches. For example, with
        // server S and a matched URL ending in "/a?b=1", the result is S + "/a?b=1".
        if (url == null) {
            return null;
        }
        Matcher m = REMOTE.matcher(url.trim());
        return m.find() ? server + url.trim().substring(m.end()) : url;
    }

    /** The client all requests go through (also used for Glide's images). */
    public static OkHttpClient client() {
        // Callers that build their own requests on this instance still pass through the
        // interceptor's rewrite, host check and token header.
        return client;
    }

    // ---- blocking forms (call them off the main thread)

    public static Response get(String url) throws IOException {
        // Returns the Response unread. The caller reads its body and closes it, and checks the
        // status code, which is not checked here.
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    public static String postJson(String url, String json) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        // Returns the body text whatever the HTTP status; unlike the asynchronous form there is no
        // isSuccessful check here.
        return client.newCall(request).execute().body().string();
    }

    public static Response post(String url, FormBuilder form) throws IOException {
        return client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
    }

    // ---- asynchronous forms

    public static <T> void get(String url, Callback<T> callback) {
        enqueue(new Request.Builder().url(url), callback);
    }

    public static <T> void postJson(String url, String json, Callback<T> callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json)), callback);
    }

    /**
     * Entries with null values are skipped; if all are null, FormBuilder sends an empty body.
     * params itself must not be null, because entrySet is called on it.
     */
    public static <T> void postForm(String url, Map<String, Object> params, Callback<T> callback) {
        FormBuilder form = new FormBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(form.build()), callback);
    }

    /** Multipart POST: file i goes as part partNames[i]. */
    public static <T> void upload(String url, File[] files, String[] partNames, Callback<T> callback) {
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        // partNames needs at least files.length entries, or indexing throws
        // ArrayIndexOutOfBoundsException. Each part carries the file's own name and is sent as
        // octet-stream.
        for (int i = 0; i < files.length; i++) {
            body.addFormDataPart(partNames[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        enqueue(new Request.Builder().url(url).post(body.build()), callback);
    }

    private static <T> void enqueue(Request.Builder builder, final Callback<T> callback) {
        final Request request;
        try {
            // A RuntimeException from build is not thrown to the caller. It reaches onFailure with
            // a null request, still on the main thread.
            request = builder.build();
        } catch (RuntimeException e) {
            fail(callback, null, e);
            return;
        }
        // OkHttp runs these methods on its own worker thread. Every path out of them goes through
        // onMain, so the Callback always runs on the main thread.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request r, IOException e) {
                fail(callback, request, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check, so the response is consumed on
                    // both the success and the error path.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + request.urlString());
                    }
                    // An HTTP error, a parse exception, or a null result (Gson gives null for an
                    // empty body) all end in onFailure. onSuccess therefore only ever sees a
                    // non-null value.
                    final T result = parse(body, resultType(callback));
                    if (result == null) {
                        throw new IOException("empty reply from " + request.urlString());
                    }
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, request, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) {
        // When the callback asks for String, the raw body is handed over and Gson is skipped.
        return type == String.class ? (T) body : (T) gson.fromJson(body, type);
    }

    /** T of the anonymous "new Callback<T>(){...}". */
    private static Type resultType(Callback<?> callback) {
        // Searches the callback's class and then its superclasses for an interface written
        // directly as Callback<X>, and returns X. For example, new Callback<UserInfoResult>(){...}
        // yields UserInfoResult. A class that implements Callback only through another interface
        // is not matched and gets String.class.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }

    /**
     * request is null when the failure came from building it in enqueue.
     */
    private static void fail(final Callback<?> callback, final Request request, final Exception e) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    private static void onMain(Runnable r) {
        // Uses a fresh Handler on the main Looper each time. Even from the main thread the
        // Runnable runs on a later loop turn, never inline.
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String token() {
        try {
            return SpUtils.getString(UserKeys.tokenKey, "");
        } catch (NullPointerException e) {
            return null; // SpUtils not initialised yet: nobody has logged in
        }
    }

    /**
     * Removes at most one trailing slash ("a//" becomes "a/"). A null url throws
     * NullPointerException, so setServer(null) fails.
     */
    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
