// Stand-in for the app's unreachable market backend: own code written from the app's callers (JDK HttpServer + Gson).
package marketserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** HTTP front: parses requests (query, form, JSON or multipart alike), checks the token, routes to the API classes. */
public final class MarketServer {
    /** API paths that work without a session. */
    private static final List<String> PUBLIC = List.of("/market/sys/login", "/market/sys/sendCode", "/market/sys/findPwd",
            "/market/sys/appUpdateVersion", "/marketregisterCust/register");

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final List<Api> apis = new ArrayList<>();

    /** One request: path, merged parameters, JSON body (if any), uploaded parts and the logged-in employee. */
    static final class Req {
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        final List<byte[]> files = new ArrayList<>();
        final List<String> fileNames = new ArrayList<>();
        JsonObject user;
        String token;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; }
        }
        double d(String k, double def) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; }
        }
        int uid() { return user.get("id").getAsInt(); }
    }

    /** One group of endpoints; answers null when the path is not its own. */
    interface Api { JsonObject handle(String path, Req r); }

    private MarketServer(int port) throws IOException {
        store = Store.load();
        apis.add(new UserApi(store));
        apis.add(new ContentApi(store));
        apis.add(new DemandApi(store));
        apis.add(new ProjectApi(store));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static MarketServer start(int port) {
        try {
            return new MarketServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start market server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Announces this app version and hot patch in /sys/appUpdateVersion (for tests); the patch is served at its address. */
    public void announce(int version, int patch) {
        synchronized (store) {
            JsonObject v = store.seed.getAsJsonObject("appVersion");
            v.addProperty("version", String.valueOf(version));
            v.addProperty("sonVersionNumber", String.valueOf(patch));
            v.addProperty("sonAppDownloadAddress", "http://203.0.113.10/app/patch-" + patch + ".apk");
        }
    }

    /** The last code sent by /sys/sendCode to this phone (for tests), or null. */
    public String lastCode(String phone) {
        synchronized (store) { return store.codes.get(phone); }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8097;
        MarketServer s = start(port);
        System.out.println("market server at http://127.0.0.1:" + s.port() + "/market/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.equals("/market/ImageController/downloadFile")) {
                // This stub never looks up a download: it answers with a generated placeholder
                // chosen by the fileName extension, whereas a real download endpoint returns the
                // stored file that was asked for.
                placeholder(ex, path);
            } else if (path.startsWith("/market/") || path.startsWith("/marketregisterCust/")) {
                Req r = parse(ex, path);
                JsonObject reply;
                synchronized (store) { reply = route(r); }
                send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] uploaded;
                synchronized (store) { uploaded = store.files.get(path); }
                if (uploaded != null) send(ex, 200, "image/png", uploaded);
                else placeholder(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 200, "application/json;charset=UTF-8", Store.fail(500, "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    JsonObject route(Req r) {
        String path = r.path;
        if (r.token != null) r.user = store.userByToken(r.token);
        if (r.user == null && !PUBLIC.contains(path)) return Store.fail(401, "请先登录");
        String sub = path.startsWith("/market/") ? path.substring("/market".length()) : path;
        for (Api a : apis) {
            JsonObject o = a.handle(sub, r);
            if (o != null) return o;
        }
        return Store.fail(404, "接口不存在: " + path);
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.path = path;
        String tok = ex.getRequestHeaders().getFirst("token");
        r.token = tok == null || tok.isBlank() ? null : tok.trim();
        addQuery(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return r;
        if (ct.startsWith("multipart/")) {
            int b = ct.indexOf("boundary=");
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").substring(b + 9).replace("\"", "").split(";")[0];
            multipart(r, body, boundary);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.contains("json") || text.startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    r.json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                        JsonElement v = en.getValue();
                        r.p.put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
                return r;
            } catch (RuntimeException ignored) {
                // not JSON after all: fall through to form decoding
            }
        }
        addQuery(r.p, text);
        return r;
    }

    private static void addQuery(Map<String, String> p, String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart body; file parts go to r.files, plain fields to r.p. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            boolean typed = head.toLowerCase().contains("content-type:") && !head.toLowerCase().contains("text/plain");
            if (file != null || typed) {
                r.files.add(data);
                r.fileNames.add(file == null ? name : file);
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    // ---- placeholders for images, files and web pages ----

    private void placeholder(HttpExchange ex, String path) throws IOException {
        String name = path.toLowerCase();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null && q.contains("fileName=")) name = decode(q.substring(q.indexOf("fileName=") + 9)).toLowerCase();
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif")) {
            send(ex, 200, "image/png", png());
        } else if (name.endsWith(".pdf")) {
            send(ex, 200, "application/pdf", pdf(path));
        } else if (name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk(path));
        } else if (name.matches(".*\\.(doc|docx|xls|xlsx|ppt|pptx|txt|zip)$")) {
            send(ex, 200, "application/octet-stream", ("placeholder file " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html;charset=UTF-8", html(path));
        }
    }

    private byte[] html(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        String title = "页面";
        String text = "";
        synchronized (store) {
            JsonObject info = Store.byKey(store.arr("information"), "html", id);
            if (info != null) {
                title = Store.str(info, "title");
                text = Store.str(info, "source") + " " + Store.str(info, "pubDate");
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(text) + "</p><p>" + esc(path) + "</p></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A valid one-page PDF that names the requested path. */
    static byte[] pdf(String label) {
        String text = label.replaceAll("[^A-Za-z0-9/._-]", "_");
        String stream = "BT /F1 12 Tf 40 750 Td (" + text + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small APK (a zip) whose manifest names the requested path. */
    static byte[] apk(String label) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nCreated-By: marketserver " + label + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A 240x160 steel-blue PNG (a picture's size, showing on white), encoded here. */
    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) 240, 0, 0, 0, (byte) 160, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        byte[] raw = new byte[160 * (1 + 240 * 3)];
        byte[] rgb = {0x6a, (byte) 0x8f, (byte) 0xc8};
        for (int y = 0; y < 160; y++) for (int x = 0; x < 720; x++) raw[y * 721 + 1 + x] = rgb[x % 3];
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length];
        int n = d.deflate(buf);
        d.end();
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        long v = c.getValue();
        out.writeBytes(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}
