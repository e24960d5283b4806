package marketserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MarketServerTest {
    private MarketServer server;

    @Before
    public void up() { server = MarketServer.start(0); }

    @After
    public void down() { server.stop(); }

    private JsonObject call(String path, String body, String type, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", type);
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject json(String path, String body, String token) throws IOException {
        return call(path, body, "application/json", token);
    }

    private JsonObject form(String path, String body, String token) throws IOException {
        return call(path, body, "application/x-www-form-urlencoded", token);
    }

    private JsonObject login(String user, String pwd) throws IOException {
        return json("/market/sys/login", "{\"username\":\"" + user + "\",\"password\":\"" + Store.sha256(pwd) + "\"}", null);
    }

    private String token(String user, String pwd) throws IOException {
        JsonObject r = login(user, pwd);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void loginChecksPasswordAndIssuesToken() throws IOException {
        assertNotEquals(0, login("admin", "wrong1").get("code").getAsInt());
        JsonObject ok = login("admin", "Admin123").getAsJsonObject("data");
        assertFalse(ok.get("token").getAsString().isEmpty());
        assertEquals(0, ok.get("layoutRole").getAsInt());
        assertEquals(1, ok.get("specialRole").getAsInt());
        String t = ok.get("token").getAsString();
        assertEquals(0, json("/market/sys/autoLogin", "{}", t).get("code").getAsInt());
    }

    @Test
    public void endpointsNeedAValidToken() throws IOException {
        assertEquals(401, call("/market/employee/personalData", null, null, null).get("code").getAsInt());
        String t = token("lisi", "Lisi1234");
        assertEquals("李思", call("/market/employee/personalData", null, null, t).getAsJsonObject("data").get("empName").getAsString());
        json("/market/sys/logout", "{}", t);
        assertEquals(401, call("/market/employee/personalData", null, null, t).get("code").getAsInt());
    }

    @Test
    public void projectListFiltersAndPages() throws IOException {
        String t = token("admin", "Admin123");
        JsonObject wuhan = call("/market/project/queryProjectList?pageNum=1&pageSize=1&city=420100", null, null, t).getAsJsonObject("data");
        assertEquals(2, wuhan.get("total").getAsInt());
        assertEquals(2, wuhan.get("totalPage").getAsInt());
        assertEquals(1, wuhan.getAsJsonArray("list").size());
        JsonObject second = call("/market/project/queryProjectList?pageNum=2&pageSize=1&city=420100", null, null, t).getAsJsonObject("data");
        assertNotEquals(wuhan.getAsJsonArray("list").get(0), second.getAsJsonArray("list").get(0));
        JsonObject built = call("/market/project/queryProjectList?pageNum=1&objType=3&province=420000", null, null, t).getAsJsonObject("data");
        assertEquals(1, built.get("total").getAsInt());
        assertEquals("武汉城市大脑二期", built.getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void likeAndCollectToggleAndCountPerUser() throws IOException {
        String a = token("admin", "Admin123");
        String b = token("lisi", "Lisi1234");
        String like = "{\"collectionOrPraise\":1,\"esId\":\"104\",\"source\":\"行业网\",\"title\":\"t\",\"type\":1}";
        assertEquals(0, json("/market/favorite/collectionInformation", like, a).get("code").getAsInt());
        assertNotEquals(0, json("/market/favorite/collectionInformation", like, a).get("code").getAsInt());
        json("/market/favorite/collectionInformation", like, b);
        JsonObject info = call("/market/favorite/collectionPraiseInfo?esId=104", null, null, a).getAsJsonObject("data");
        assertEquals(2, info.get("praisesNum").getAsInt());
        assertTrue(info.get("praisesOrNo").getAsBoolean());
        assertFalse(info.get("collectionOrNo").getAsBoolean());
        assertEquals(0, form("/market/favorite/deleteCollection", "esId=104&collectionOrPraise=1", a).get("code").getAsInt());
        info = call("/market/favorite/collectionPraiseInfo?esId=104", null, null, a).getAsJsonObject("data");
        assertEquals(1, info.get("praisesNum").getAsInt());
        assertFalse(info.get("praisesOrNo").getAsBoolean());
    }

    @Test
    public void pointsAreEarnedSpentAndRefusedWhenShort() throws IOException {
        String t = token("admin", "Admin123");
        int start = call("/market/employee/achievement", null, null, t).getAsJsonObject("data").get("score").getAsInt();
        form("/market/integral/saveIntegral", "publishId=104&saveIntegral=7", t);
        form("/market/integral/saveIntegral", "publishId=104&saveIntegral=7", t);
        int earned = call("/market/employee/achievement", null, null, t).getAsJsonObject("data").get("score").getAsInt();
        assertEquals(start + 1, earned);
        JsonObject refused = json("/market/commodity/exchangeCommodity", "{\"exchangeAddress\":\"武汉\",\"exchangeItems\":2,\"exchangeNum\":1}", t);
        assertNotEquals(0, refused.get("code").getAsInt());
        assertTrue(refused.get("msg").getAsString().contains("积分不足"));
        JsonObject bought = json("/market/commodity/exchangeCommodity", "{\"exchangeAddress\":\"武汉\",\"exchangeItems\":1,\"exchangeNum\":1}", t);
        assertEquals(bought.toString(), 0, bought.get("code").getAsInt());
        assertEquals(earned - 30, call("/market/employee/achievement", null, null, t).getAsJsonObject("data").get("score").getAsInt());
        assertEquals(9, call("/market/commodity/1", null, null, t).getAsJsonObject("data").get("surplusNum").getAsInt());
    }

    @Test
    public void findPasswordNeedsTheSentCode() throws IOException {
        assertEquals(0, form("/market/sys/sendCode", "phoneNumber=13800000002", null).get("code").getAsInt());
        String code = server.lastCode("13800000002");
        assertEquals(6, code.length());
        String wrong = code.equals("000000") ? "111111" : "000000";
        String newPwd = Store.sha256("NewPass99");
        assertNotEquals(0, form("/market/sys/findPwd", "phoneNumber=13800000002&code=" + wrong + "&newPwd=" + newPwd, null).get("code").getAsInt());
        assertEquals(0, form("/market/sys/findPwd", "phoneNumber=13800000002&code=" + code + "&newPwd=" + newPwd, null).get("code").getAsInt());
        assertNotEquals(0, login("lisi", "Lisi1234").get("code").getAsInt());
        assertEquals(0, login("lisi", "NewPass99").get("code").getAsInt());
    }
}
