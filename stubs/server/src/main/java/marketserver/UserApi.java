// Accounts, profile, points, mall and quiz endpoints of the stand-in market backend (own code written from the app's callers).
package marketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static marketserver.Store.*;

final class UserApi implements MarketServer.Api {
    private final Store st;

    UserApi(Store st) { this.st = st; }

    @Override
    public JsonObject handle(String path, MarketServer.Req r) {
        switch (path) {
            case "/sys/login": return login(r);
            case "/sys/autoLogin": return ok(loginData(r.user, r.token));
            case "/sys/logout": st.sessions.remove(r.token); return msg("退出成功");
            case "/sys/updatePwd": return updatePwd(r);
            case "/sys/sendCode": return sendCode(r);
            case "/sys/findPwd": return findPwd(r);
            case "/sys/index": return index(r);
            case "/sys/appUpdateVersion": return ok(st.seed.getAsJsonObject("appVersion").deepCopy());
            case "/marketregisterCust/register": return register(r);
            case "/employee/personalData": return ok(copy(r.user, "id", "empName", "empImage", "duties", "depName", "btName", "phoneNumber"));
            case "/employee/queryEmpInfoById": return empInfo(r);
            case "/employee/feedback": return feedback(r);
            case "/employee/saveTheUsersAvatar": return avatar(r);
            case "/employee/achievement": return achievement(r);
            case "/ImageController/batchUploadImage": return upload(r);
            case "/integral/saveIntegral": return saveIntegral(r);
            case "/integral/integralList": return integralList(r);
            case "/integral/integralRanking": return ranking(r);
            case "/commodity/commodityList": return goodsList(r);
            case "/commodity/exchangeCommodity": return exchange(r);
            case "/commodity/exchangeCommodityList": return exchangeList(r);
            case "/answerTitle/answerRecord": return answerRecord(r);
            case "/answerTitle/answerTitleList": return paperList(r);
            case "/answerTitle/answerRecordList": return recordList(r);
            case "/answerTitle/subjectList": return subjectList(r);
            case "/answerTitle/answersSubmit": return submitAnswers(r);
            case "/answerTitle/addAPPSubject": return addSubject(r);
            case "/answerTitle/showSubjectAuditList": return subjectAudit(r);
            case "/statistical/save": return statistic(r);
            default:
                if (path.matches("/commodity/\\d+")) return goods(Integer.parseInt(path.substring(11)));
                return null;
        }
    }

    // ---- accounts ----

    private JsonObject login(MarketServer.Req r) {
        String name = r.s("username");
        JsonObject emp = byKey(st.arr("employees"), "username", name);
        if (emp == null && !name.isEmpty()) emp = byKey(st.arr("employees"), "phoneNumber", name);
        if (emp == null || !str(emp, "password").equalsIgnoreCase(r.s("password"))) return fail(1, "用户名或密码错误");
        int id = num(emp, "id");
        st.earn(id, 1, "login");
        return ok(loginData(emp, st.newToken(id)));
    }

    private static JsonObject loginData(JsonObject emp, String token) {
        JsonObject d = copy(emp, "empName", "depName", "specialRole", "layoutRole", "concernType", "firstLogin");
        d.addProperty("token", token);
        d.addProperty("userName", str(emp, "username"));
        d.addProperty("ryuserId", str(emp, "id"));
        d.addProperty("rytoken", "ry-" + str(emp, "id") + "-" + token.substring(0, 8));
        return d;
    }

    private JsonObject updatePwd(MarketServer.Req r) {
        if (!str(r.user, "password").equalsIgnoreCase(r.s("oldPwd"))) return fail(1, "原密码错误");
        if (r.s("newPwd").isEmpty()) return fail(1, "新密码不能为空");
        r.user.addProperty("password", r.s("newPwd").toLowerCase());
        r.user.addProperty("firstLogin", 1);
        return msg("密码修改成功");
    }

    private JsonObject sendCode(MarketServer.Req r) {
        String phone = r.s("phoneNumber").isEmpty() ? r.s("phone") : r.s("phoneNumber");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
        String code = String.format("%06d", st.random.nextInt(1_000_000));
        st.codes.put(phone, code);
        return ok(new com.google.gson.JsonPrimitive(code));
    }

    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(phone))) return false;
        st.codes.remove(phone);
        return true;
    }

    private JsonObject findPwd(MarketServer.Req r) {
        String phone = r.s("phoneNumber");
        JsonObject emp = byKey(st.arr("employees"), "phoneNumber", phone);
        if (emp == null) return fail(1, "该手机号未注册");
        if (r.s("newPwd").isEmpty()) return fail(1, "新密码不能为空");
        if (!takeCode(phone, r.s("code"))) return fail(1, "验证码错误");
        emp.addProperty("password", r.s("newPwd").toLowerCase());
        emp.addProperty("firstLogin", 1);
        return msg("密码重置成功");
    }

    private JsonObject register(MarketServer.Req r) {
        String phone = r.s("phone");
        if (byKey(st.arr("employees"), "phoneNumber", phone) != null) return fail(1, "该手机号已注册");
        if (r.s("pwd").isEmpty()) return fail(1, "密码不能为空");
        if (!takeCode(phone, r.s("code"))) return fail(1, "验证码错误");
        JsonObject emp = new JsonObject();
        int id = 1;
        for (JsonObject e : list(st.arr("employees"), x -> true)) id = Math.max(id, num(e, "id") + 1);
        String pwd = r.s("pwd").matches("[0-9a-fA-F]{64}") ? r.s("pwd").toLowerCase() : sha256(r.s("pwd"));
        emp.addProperty("id", id);
        emp.addProperty("username", phone);
        emp.addProperty("password", pwd);
        emp.addProperty("empName", phone);
        emp.addProperty("phoneNumber", phone);
        emp.addProperty("certNo", r.s("certNo"));
        for (String k : new String[]{"layoutRole", "specialRole", "concernType"}) emp.addProperty(k, 0);
        emp.addProperty("firstLogin", 1);
        st.arr("employees").add(emp);
        return msg("注册成功");
    }

    private JsonObject index(MarketServer.Req r) {
        int uid = r.uid();
        JsonObject d = new JsonObject();
        d.addProperty("demandNumber", list(st.arr("demands"), x -> num(x, "demandStatus") <= 1 && DemandApi.receiver(x, uid) != null).size());
        d.add("banners", st.arr("banners").deepCopy());
        List<JsonObject> notices = list(st.arr("notices"), x -> num(x, "type") == 1);
        notices.sort(Comparator.comparing((JsonObject x) -> str(x, "pubTime")).reversed());
        if (!notices.isEmpty()) d.add("notice", copy(notices.get(0), "id", "title"));
        return ok(d);
    }

    // ---- profile ----

    private JsonObject empInfo(MarketServer.Req r) {
        JsonObject emp = st.emp(r.i("empId", -1));
        return emp == null ? fail(1, "用户不存在") : ok(copy(emp, "id", "empName", "empImage"));
    }

    private JsonObject feedback(MarketServer.Req r) {
        String text = r.s("feedbackContent");
        if (text.isEmpty()) return fail(1, "反馈内容不能为空");
        JsonObject o = new JsonObject();
        o.addProperty("empId", r.uid());
        o.addProperty("feedbackContent", text);
        o.addProperty("createDate", now());
        st.feedback.add(o);
        return msg("提交成功");
    }

    private JsonObject upload(MarketServer.Req r) {
        if (r.files.isEmpty()) return fail(1, "没有上传文件");
        JsonArray out = new JsonArray();
        for (int i = 0; i < r.files.size(); i++) {
            String name = "/upload/" + r.uid() + "-" + (++st.uploads);
            st.files.put(name + "-thumb.png", r.files.get(i));
            st.files.put(name + ".png", r.files.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("thumbnailUrl", name + "-thumb.png");
            o.addProperty("locationUrl", name + ".png");
            o.addProperty("size", r.files.get(i).length);
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject avatar(MarketServer.Req r) {
        String url = r.s("locationUrl").isEmpty() ? r.s("thumbnailUrl") : r.s("locationUrl");
        if (url.isEmpty()) return fail(1, "头像地址不能为空");
        r.user.addProperty("empImage", url.startsWith("/") ? url : "/" + url);
        return msg("头像保存成功");
    }

    private JsonObject achievement(MarketServer.Req r) {
        int uid = r.uid();
        JsonObject d = new JsonObject();
        d.addProperty("score", st.balance(uid));
        d.addProperty("promoteSuccessNum", list(st.arr("demands"), x -> num(x, "pubEmpId") == uid && num(x, "demandStatus") == 2).size());
        JsonArray l = new JsonArray();
        JsonObject rules = st.seed.getAsJsonObject("integralRules");
        for (String type : rules.keySet()) {
            // a daily rule counts today's points only
            String since = str(rules.getAsJsonObject(type), "daily").equals("true") ? today() : "";
            int sum = 0;
            for (JsonObject o : list(st.arr("integrals"), x -> num(x, "empId") == uid && str(x, "integralType").equals(type)
                    && str(x, "createDate").startsWith(since)))
                sum += num(o, "integralNum");
            JsonObject e = new JsonObject();
            e.addProperty("integralType", Integer.parseInt(type));
            e.addProperty("integralNum", sum);
            l.add(e);
        }
        d.add("integralList", l);
        return ok(d);
    }

    // ---- points ----

    private JsonObject saveIntegral(MarketServer.Req r) {
        int type = r.i("saveIntegral", -1);
        if (type != 5 && type != 7 && type != 8) return fail(1, "积分类型错误");
        if (r.s("publishId").isEmpty()) return fail(1, "缺少资讯编号");
        int n = st.earn(r.uid(), type, r.s("publishId"));
        JsonObject d = new JsonObject();
        d.addProperty("integral", n);
        d.addProperty("score", st.balance(r.uid()));
        JsonObject o = ok(d);
        o.addProperty("msg", n > 0 ? "积分+" + n : "已获得过该积分");
        return o;
    }

    /** The app sends the page number as pageSize and the page size as pageNum on these lists. */
    private static int pg(MarketServer.Req r) { return r.i("pageSize", 1); }

    private static int sz(MarketServer.Req r) { return r.i("pageNum", 10); }

    private JsonObject integralList(MarketServer.Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : list(st.arr("integrals"), x -> num(x, "empId") == r.uid()))
            mine.add(0, copy(o, "createDate", "integralName", "integralNum", "integralType"));
        return ok(page(mine, pg(r), sz(r)));
    }

    private JsonObject ranking(MarketServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : list(st.arr("employees"), x -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("empId", num(e, "id"));
            o.addProperty("userName", str(e, "empName"));
            o.addProperty("depName", str(e, "depName"));
            o.addProperty("headPortrait", str(e, "empImage"));
            o.addProperty("integral", st.earned(num(e, "id")));
            rows.add(o);
        }
        rows.sort(Comparator.comparingInt((JsonObject x) -> num(x, "integral")).reversed());
        JsonObject me = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("ranking", i + 1);
            if (num(rows.get(i), "empId") == r.uid()) me = rows.get(i);
        }
        JsonObject d = new JsonObject();
        d.add("integralRankingVo", me);
        d.add("data", page(rows, pg(r), sz(r)));
        return ok(d);
    }

    // ---- mall ----

    private JsonObject goodsList(MarketServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : list(st.arr("goods"), x -> true)) l.add(copy(g, "id", "title", "price", "thumbnailUrl", "surplusNum"));
        return ok(page(l, pg(r), sz(r)));
    }

    private JsonObject goods(int id) {
        JsonObject g = byId(st.arr("goods"), id);
        return g == null ? fail(1, "商品不存在") : ok(g.deepCopy());
    }

    private JsonObject exchange(MarketServer.Req r) {
        JsonObject g = byId(st.arr("goods"), r.i("exchangeItems", -1));
        int n = r.i("exchangeNum", 0);
        if (g == null) return fail(1, "商品不存在");
        if (n < 1) return fail(1, "兑换数量至少为1");
        if (r.s("exchangeAddress").isEmpty()) return fail(1, "请填写收货地址");
        if (num(g, "surplusNum") < n) return fail(1, "库存不足");
        int cost = num(g, "price") * n;
        int have = st.balance(r.uid());
        if (have < cost) return fail(1, "积分不足，需要" + cost + "积分，当前" + have + "积分");
        g.addProperty("surplusNum", num(g, "surplusNum") - n);
        st.addPoints(r.uid(), 0, -cost, "兑换" + str(g, "title"));
        JsonObject e = new JsonObject();
        e.addProperty("id", st.exchanges.size() + 1);
        e.addProperty("empId", r.uid());
        e.addProperty("goodsId", num(g, "id"));
        e.addProperty("title", str(g, "title"));
        e.addProperty("locationUrl", str(g, "thumbnailUrl"));
        e.addProperty("exchangeNum", n);
        e.addProperty("exchangeAddress", r.s("exchangeAddress"));
        e.addProperty("status", 0);
        e.addProperty("createDate", now());
        st.exchanges.add(e);
        JsonObject d = new JsonObject();
        d.addProperty("score", st.balance(r.uid()));
        JsonObject o = ok(d);
        o.addProperty("msg", "兑换成功");
        return o;
    }

    private JsonObject exchangeList(MarketServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : list(st.exchanges, x -> num(x, "empId") == r.uid() && contains(str(x, "title"), r.s("title")))) l.add(0, e);
        return ok(page(l, pg(r), sz(r)));
    }

    // ---- quiz ----

    private JsonObject answerRecord(MarketServer.Req r) {
        int uid = r.uid();
        int pts = 0;
        for (JsonObject o : list(st.arr("integrals"), x -> num(x, "empId") == uid && (num(x, "integralType") == 6 || num(x, "integralType") == 9)))
            pts += num(o, "integralNum");
        JsonObject d = new JsonObject();
        d.addProperty("answerCount", list(st.submissions, x -> num(x, "empId") == uid).size());
        d.addProperty("integralCount", pts);
        return ok(d);
    }

    /** Groups rows by their label, keeping order: [{label, children}]. */
    private static JsonObject grouped(JsonObject page) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (var e : page.getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            groups.computeIfAbsent(str(o, "label"), k -> new JsonArray()).add(o);
        }
        JsonArray l = new JsonArray();
        groups.forEach((label, ch) -> {
            JsonObject g = new JsonObject();
            g.addProperty("label", label);
            g.add("children", ch);
            l.add(g);
        });
        page.add("list", l);
        return page;
    }

    private JsonObject paperList(MarketServer.Req r) {
        int sub = r.i("subType", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : list(st.arr("papers"), x -> num(x, "subType") == sub)) {
            JsonObject o = copy(p, "id", "title", "createDate", "label");
            o.addProperty("answerState", list(st.submissions, x -> num(x, "empId") == r.uid() && num(x, "paperId") == num(p, "id")).isEmpty() ? 0 : 1);
            l.add(0, o);
        }
        return ok(grouped(page(l, pg(r), sz(r))));
    }

    private JsonObject recordList(MarketServer.Req r) {
        int sub = r.i("subType", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : list(st.submissions, x -> num(x, "empId") == r.uid() && num(x, "subType") == sub))
            l.add(0, copy(s, "title", "createDate", "accuracy", "label", "score"));
        return ok(grouped(page(l, pg(r), sz(r))));
    }

    private JsonObject subjectList(MarketServer.Req r) {
        int paper = r.i("answerTitleId", -1);
        if (byId(st.arr("papers"), paper) == null) return fail(1, "试卷不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : list(st.arr("questions"), x -> num(x, "paperId") == paper))
            l.add(copy(q, "type", "topicContent", "rightKey", "analysis", "option", "score"));
        return ok(page(l, pg(r), sz(r)));
    }

    private JsonObject submitAnswers(MarketServer.Req r) {
        JsonObject paper = byId(st.arr("papers"), r.i("answerTitleId", -1));
        if (paper == null) return fail(1, "试卷不存在");
        double max = 0;
        for (JsonObject q : list(st.arr("questions"), x -> num(x, "paperId") == num(paper, "id"))) max += dbl(q, "score");
        double score = Math.max(0, Math.min(max, r.d("answers", 0)));
        int uid = r.uid();
        boolean first = list(st.submissions, x -> num(x, "empId") == uid && num(x, "paperId") == num(paper, "id")).isEmpty();
        int type = num(paper, "subType") == 1 ? 9 : 6;
        // weekly quiz: its score (1 a right answer); 百问百答: 5 under 90, else 10; within the rule's limit
        int pts = first ? st.allowed(uid, type, type == 9 ? (score < 90 ? 5 : 10) : (int) Math.round(score)) : 0;
        if (pts > 0) st.addPoints(uid, type, pts, type == 9 ? "百问百答" : "每周一答");
        JsonObject s = new JsonObject();
        s.addProperty("empId", uid);
        s.addProperty("paperId", num(paper, "id"));
        s.addProperty("subType", num(paper, "subType"));
        s.addProperty("title", str(paper, "title"));
        s.addProperty("label", str(paper, "label"));
        s.addProperty("score", score);
        s.addProperty("accuracy", max == 0 ? "0%" : Math.round(score * 100 / max) + "%");
        s.addProperty("createDate", now());
        st.submissions.add(s);
        JsonObject o = ok(s.deepCopy());
        o.addProperty("result", pts);
        o.addProperty("msg", first ? "提交成功，获得" + pts + "积分" : "提交成功，本试卷已答过，不再计分");
        return o;
    }

    private JsonObject addSubject(MarketServer.Req r) {
        String topic = r.s("topicContent");
        String opt = r.s("option");
        String key = r.s("rightKey");
        if (topic.isEmpty() || key.isEmpty()) return fail(1, "题目和答案不能为空");
        for (String k : key.split(",")) {
            if (!opt.isEmpty() && !opt.contains(k.trim())) return fail(1, "答案不在选项中: " + k);
        }
        JsonObject s = new JsonObject();
        for (String k : new String[]{"type", "topicContent", "option", "rightKey", "analysis"}) s.addProperty(k, r.s(k));
        s.addProperty("empId", r.uid());
        s.addProperty("status", 0);
        s.addProperty("createDate", now());
        st.subjects.add(s);
        return msg("提交成功，等待审核");
    }

    private JsonObject subjectAudit(MarketServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : list(st.subjects, x -> num(x, "empId") == r.uid() && contains(str(x, "topicContent"), r.s("title"))))
            l.add(0, copy(s, "createDate", "status", "topicContent", "type"));
        return ok(page(l, r.i("pageSize", 1), 10));
    }

    private JsonObject statistic(MarketServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("empId", r.uid());
        o.addProperty("type", r.i("type", 0));
        o.addProperty("wasteTime", r.i("wasteTime", 0));
        o.addProperty("createDate", now());
        st.stats.add(o);
        return msg("记录成功");
    }
}
