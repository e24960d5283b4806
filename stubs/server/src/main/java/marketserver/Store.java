// In-memory state of the stand-in market backend, loaded from seed.json (own code written from the app's callers).
package marketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** All state; callers hold the monitor of this object while they use it. */
final class Store {
    final JsonObject seed;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final JsonArray favorites = new JsonArray();
    final Map<Integer, Set<Integer>> myClasses = new HashMap<>();
    final Map<Integer, List<String>> history = new HashMap<>();
    final JsonArray feedback = new JsonArray();
    final JsonArray stats = new JsonArray();
    final JsonArray evaluations = new JsonArray();
    final JsonArray appeals = new JsonArray();
    final JsonArray exchanges = new JsonArray();
    final JsonArray submissions = new JsonArray();
    final JsonArray subjects = new JsonArray();
    /** Uploaded files by the path they are served at. */
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int uploads;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : arr("employees")) {
            JsonObject emp = e.getAsJsonObject();
            emp.addProperty("password", sha256(str(emp, "password")));
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/marketserver/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json missing from the class path");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray arr(String name) {
        if (!seed.has(name)) seed.add(name, new JsonArray());
        return seed.getAsJsonArray(name);
    }

    // ---- sessions and accounts ----

    JsonObject userByToken(String token) {
        Integer id = sessions.get(token);
        return id == null ? null : byId(arr("employees"), id);
    }

    String newToken(int empId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), empId);
        return sb.toString();
    }

    JsonObject emp(int id) { return byId(arr("employees"), id); }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- points ----

    /** Adds a points record; returns it. */
    JsonObject addPoints(int empId, int type, int num, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("empId", empId);
        o.addProperty("integralType", type);
        o.addProperty("integralName", name);
        o.addProperty("integralNum", num);
        o.addProperty("createDate", now());
        arr("integrals").add(o);
        return o;
    }

    /** Points by the rule of this type; once per (user, type, object), and once a day for daily rules. Returns the points given. */
    int earn(int empId, int type, String objectId) {
        JsonObject rule = seed.getAsJsonObject("integralRules").getAsJsonObject(String.valueOf(type));
        if (rule == null || num(rule, "num") <= 0) return 0;
        boolean daily = rule.has("daily") && rule.get("daily").getAsBoolean();
        String key = daily ? today() : objectId;
        for (JsonObject o : list(arr("integrals"), x -> num(x, "empId") == empId && num(x, "integralType") == type)) {
            if (daily ? str(o, "createDate").startsWith(key) : key.equals(str(o, "objectId"))) return 0;
        }
        int n = allowed(empId, type, num(rule, "num"));
        if (n > 0) addPoints(empId, type, n, str(rule, "name")).addProperty("objectId", key);
        return n;
    }

    /** The part of n points of this type that the rule's limit (max, if any) still allows the user. */
    int allowed(int empId, int type, int n) {
        JsonObject rule = seed.getAsJsonObject("integralRules").getAsJsonObject(String.valueOf(type));
        if (!rule.has("max")) return n;
        int got = 0;
        for (JsonObject o : list(arr("integrals"), x -> num(x, "empId") == empId && num(x, "integralType") == type)) got += num(o, "integralNum");
        return Math.max(0, Math.min(n, num(rule, "max") - got));
    }

    int balance(int empId) {
        int s = 0;
        for (JsonObject o : list(arr("integrals"), x -> num(x, "empId") == empId)) s += num(o, "integralNum");
        return s;
    }

    int earned(int empId) {
        int s = 0;
        for (JsonObject o : list(arr("integrals"), x -> num(x, "empId") == empId)) s += Math.max(0, num(o, "integralNum"));
        return s;
    }

    // ---- lookups and JSON helpers ----

    Set<Integer> myClassIds(int empId) {
        return myClasses.computeIfAbsent(empId, k -> {
            Set<Integer> s = new LinkedHashSet<>();
            for (JsonObject c : list(arr("classes"), c -> c.has("mine"))) s.add(num(c, "id"));
            return s;
        });
    }

    JsonObject area(String code) { return byKey(arr("areas"), "areaCode", code); }

    /** Name of a seeded area; anything else (the app sends a picked region's name as areaCode) as it was sent. */
    String areaName(String code) {
        JsonObject a = area(code);
        return a == null ? code : str(a, "areaName");
    }

    /** Label of a business type anywhere in the tree. */
    String busName(int id) {
        JsonObject n = findBus(arr("businessTypes"), id);
        return n == null ? "" : str(n, "label");
    }

    static JsonObject findBus(JsonArray nodes, int id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (num(n, "id") == id) return n;
            if (n.has("children")) {
                JsonObject f = findBus(n.getAsJsonArray("children"), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<JsonObject> list(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject byId(JsonArray a, int id) {
        for (JsonElement e : a) if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    static JsonObject byKey(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || text.toLowerCase().contains(key.toLowerCase());
    }

    /** {list, totalPage, total, pageNum, pageSize} for one page (pages count from 1). */
    static JsonObject page(List<JsonObject> all, int page, int size) {
        if (size <= 0) size = 10;
        if (page <= 0) page = 1;
        JsonArray l = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) l.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", l);
        o.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
        o.addProperty("total", all.size());
        o.addProperty("pageNum", page);
        o.addProperty("pageSize", size);
        return o;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (o.has(k)) c.add(k, o.get(k).deepCopy());
        return c;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = fail(0, "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject msg(String msg) { return fail(0, msg); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return now().substring(0, 10); }
}
