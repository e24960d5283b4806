// Market demands (publish, receive, mark, evaluate, appeal, chat groups) of the stand-in market backend (own code written from the app's callers).
package marketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static marketserver.Store.*;

/** demandStatus: 0 new, 1 in progress, 2 success, 3 failed, 4 closed. Receiver publishStatus: 0 unread, 1 talking, 2 success, 3 failed. */
final class DemandApi implements MarketServer.Api {
    private final Store st;

    DemandApi(Store st) { this.st = st; }

    @Override
    public JsonObject handle(String path, MarketServer.Req r) {
        switch (path) {
            case "/publish/queryDemandList": return demandList(r);
            case "/publish/queryConcernPublishList": return concernList(r);
            case "/publish/queryDemandDetail": return detail(byId(st.arr("demands"), r.i("publishId", -1)), r);
            case "/publish/queryDemandDetailByGroupId": {
                // a chat's project header: detailType 1 for the receiver (who marks the result), 0 for the publisher
                JsonObject d = byGroup(r.s("groupId"));
                if (d != null && receiver(d, r.uid()) != null) r.p.put("detailType", "1");
                return detail(d, r);
            }
            case "/publish/queryGroupInfoByGroupId": return groupInfo(r);
            case "/publish/taggedResults": return mark(r);
            case "/publish/addPublishEvaluate": return evaluate(r);
            case "/publish/addPublishAppeal": return appeal(r);
            case "/publish/queryPublishByPubEmpId": return mine(r);
            case "/publish/releaseDemand": return r.i("pubId", 0) > 0 ? update(r) : release(r);
            case "/publish/updateDemand": return update(r);
            default:
                if (path.matches("/publish/\\d+")) return detail(byId(st.arr("demands"), Integer.parseInt(path.substring(9))), r);
                return null;
        }
    }

    static JsonObject receiver(JsonObject demand, int empId) {
        for (JsonElement e : demand.getAsJsonArray("receivers")) if (num(e.getAsJsonObject(), "empId") == empId) return e.getAsJsonObject();
        return null;
    }

    private static String groupId(JsonObject d, int empId) { return "d" + num(d, "id") + "e" + empId; }

    private JsonObject byGroup(String g) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("d(\\d+)e(\\d+)").matcher(g);
        if (!m.matches()) return null;
        JsonObject d = byId(st.arr("demands"), Integer.parseInt(m.group(1)));
        return d != null && receiver(d, Integer.parseInt(m.group(2))) != null ? d : null;
    }

    private JsonObject row(JsonObject d) {
        JsonObject o = copy(d, "id", "title", "intention", "pubDate", "demandStatus");
        o.addProperty("busiTypeName", st.busName(num(d, "busiTypeId")));
        return o;
    }

    private static boolean inGroup(int listStatus, JsonObject d) {
        int s = num(d, "demandStatus");
        return listStatus == 2 || (listStatus == 0 ? s <= 1 : s >= 2);
    }

    /** listType 0: published by me, 1: received by me; listStatus 0 pending, 1 handled, 2 all; listStat 2: successful only. */
    private JsonObject demandList(MarketServer.Req r) {
        int uid = r.uid();
        int type = r.i("listType", 0);
        int status = r.i("listStatus", 0);
        boolean onlySuccess = r.i("listStat", 0) == 2;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : list(st.arr("demands"), x -> (type == 1 ? receiver(x, uid) != null : num(x, "pubEmpId") == uid)
                && inGroup(status, x) && (!onlySuccess || num(x, "demandStatus") == 2)))
            l.add(0, row(d));
        return ok(page(l, r.i("pageNum", 1), r.i("pageSize", 10)));
    }

    /** Demands of colleagues' company (published to it or by it) that the user is not part of; type 0 pending, 1 handled. */
    private JsonObject concernList(MarketServer.Req r) {
        int uid = r.uid();
        int dep = num(r.user, "depId");
        int type = r.i("type", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : list(st.arr("demands"), x -> num(x, "pubEmpId") != uid && receiver(x, uid) == null && inGroup(type, x)
                && (num(x, "deptId") == dep || num(st.emp(num(x, "pubEmpId")), "depId") == dep)))
            l.add(0, row(d));
        return ok(page(l, r.i("pageNum", 1), 20));
    }

    private JsonObject detail(JsonObject d, MarketServer.Req r) {
        if (d == null) return fail(1, "需求不存在");
        int uid = r.uid();
        JsonObject o = d.deepCopy();
        o.remove("receivers");
        JsonObject pub = st.emp(num(d, "pubEmpId"));
        JsonObject comp = byId(st.arr("companies"), num(d, "deptId"));
        o.addProperty("empName", str(pub, "empName"));
        o.addProperty("busiTypeName", st.busName(num(d, "busiTypeId")));
        o.addProperty("areaName", st.areaName(str(d, "areaCode")));
        o.addProperty("region", st.areaName(str(d, "areaCode")));
        o.addProperty("companyName", str(byId(st.arr("companies"), num(d, "cooperativeCompany")), "name"));
        o.addProperty("deptName", str(comp, "name"));
        o.addProperty("detailType", r.i("detailType", 0));
        o.addProperty("oldDemandStatus", num(d, "demandStatus"));
        o.addProperty("isEvaluate", list(st.evaluations, x -> num(x, "pubId") == num(d, "id") && num(x, "empId") == uid).isEmpty() ? 0 : 1);
        o.addProperty("isToExamine", num(d, "pubEmpId") == uid && num(d, "demandStatus") <= 1 ? 1 : 0);
        o.addProperty("didChat", receiver(d, uid) != null || num(d, "pubEmpId") == uid ? 1 : 0);
        JsonArray recv = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : d.getAsJsonArray("receivers")) {
            JsonObject rc = e.getAsJsonObject();
            JsonObject emp = st.emp(num(rc, "empId"));
            JsonObject x = copy(emp, "empName", "duties", "depName", "btName", "phoneNumber", "empImage");
            x.addProperty("empId", num(rc, "empId"));
            x.addProperty("publishStatus", num(rc, "publishStatus"));
            x.addProperty("groupId", groupId(d, num(rc, "empId")));
            x.addProperty("busiTypeName", st.busName(num(d, "busiTypeId")));
            x.addProperty("intention", str(d, "intention"));
            x.addProperty("failReasonOther", str(rc, "failReasonOther"));
            recv.add(x);
            ids.append(ids.length() == 0 ? "" : "~").append(num(rc, "empId"));
        }
        o.add("receiverOfInformationEntityList", recv);
        o.addProperty("recipientEmpId", ids.toString());
        return ok(o);
    }

    private JsonObject groupInfo(MarketServer.Req r) {
        String g = r.s("groupId");
        JsonObject d = byGroup(g);
        if (d == null) return fail(1, "群组不存在");
        int recvId = Integer.parseInt(g.substring(g.indexOf('e') + 1));
        JsonObject other = st.emp(recvId == r.uid() ? num(d, "pubEmpId") : recvId);
        JsonObject o = new JsonObject();
        o.addProperty("groupId", g);
        o.addProperty("chatObject", str(other, "empName"));
        o.addProperty("groupName", str(d, "title"));
        o.addProperty("headPhotoPath", str(other, "empImage"));
        return ok(o);
    }

    private JsonObject mark(MarketServer.Req r) {
        JsonObject d = byId(st.arr("demands"), r.i("publishId", -1));
        if (d == null) return fail(1, "需求不存在");
        int uid = r.uid();
        JsonObject me = receiver(d, uid);
        if (me == null && num(d, "pubEmpId") != uid) return fail(1, "无权标记该需求");
        if (num(d, "demandStatus") >= 2) return fail(1, "该需求已标记结果");
        int result = r.i("result", -1);
        if (result != 0 && result != 1) return fail(1, "标记结果错误");
        d.addProperty("demandStatus", result == 1 ? 2 : 3);
        if (result == 0) {
            d.addProperty("failReason", r.s("failReason"));
            d.addProperty("failReasonOther", r.s("failReasonOther"));
        }
        for (JsonElement e : d.getAsJsonArray("receivers")) {
            JsonObject rc = e.getAsJsonObject();
            if (me == null || rc == me) {
                rc.addProperty("publishStatus", result == 1 ? 2 : 3);
                if (result == 0) rc.addProperty("failReasonOther", r.s("failReasonOther"));
            }
        }
        return msg(result == 1 ? "已标记为成功" : "已标记为失败");
    }

    private JsonObject evaluate(MarketServer.Req r) {
        JsonObject d = byId(st.arr("demands"), r.i("pubId", -1));
        if (d == null) return fail(1, "需求不存在");
        if (num(d, "pubEmpId") != r.uid()) return fail(1, "只有发布人可以评价");
        if (!list(st.evaluations, x -> num(x, "pubId") == num(d, "id") && num(x, "empId") == r.uid()).isEmpty()) return fail(1, "已评价");
        JsonObject e = new JsonObject();
        e.addProperty("pubId", num(d, "id"));
        e.addProperty("empId", r.uid());
        e.addProperty("evaluatedEmpId", r.i("evaluatedEmpId", -1));
        e.addProperty("remarks", r.s("remarks"));
        e.addProperty("createDate", now());
        st.evaluations.add(e);
        return msg("评价成功");
    }

    private JsonObject appeal(MarketServer.Req r) {
        JsonObject d = byId(st.arr("demands"), r.i("pubId", -1));
        if (d == null) return fail(1, "项目不存在");
        if (num(d, "pubEmpId") != r.uid()) return fail(1, "只能申诉自己发布的项目");
        if (r.s("appealContent").isEmpty()) return fail(1, "申诉内容不能为空");
        JsonObject a = new JsonObject();
        a.addProperty("pubId", num(d, "id"));
        a.addProperty("empId", r.uid());
        a.addProperty("appealEmpId", r.i("appealEmpId", 0));
        a.addProperty("appealContent", r.s("appealContent"));
        a.addProperty("createDate", now());
        st.appeals.add(a);
        return msg("申诉已提交");
    }

    private JsonObject mine(MarketServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject d : list(st.arr("demands"), x -> num(x, "pubEmpId") == r.uid())) a.add(copy(d, "id", "title"));
        return ok(a);
    }

    private static final String[] TEXT = {"title", "areaCode", "cycle", "customer", "inStages", "competitionSituation", "tenderingTime"};
    private static final String[] NUMS = {"amount", "busiTypeId", "cooperativeCompany", "deptId", "isClearBudget"};

    private void fill(JsonObject d, MarketServer.Req r) {
        for (String k : TEXT) if (r.p.containsKey(k)) d.addProperty(k, r.s(k));
        for (String k : NUMS) if (r.p.containsKey(k)) d.addProperty(k, r.i(k, 0));
        if (r.p.containsKey("amount")) d.addProperty("intention", r.i("amount", 0) + "万");
        if (r.p.containsKey("describe")) d.addProperty("demandDescribe", r.s("describe"));
        d.addProperty("busiTypeName", st.busName(num(d, "busiTypeId")));
    }

    private JsonObject release(MarketServer.Req r) {
        if (r.s("title").isEmpty() || r.s("describe").isEmpty() || r.s("areaCode").isEmpty()) return fail(1, "标题、地区和描述不能为空");
        int dept = r.i("deptId", -1);
        if (byId(st.arr("companies"), dept) == null) return fail(1, "请选择公司");
        JsonArray recv = new JsonArray();
        for (JsonObject e : list(st.arr("employees"), x -> num(x, "depId") == dept && num(x, "id") != r.uid())) {
            JsonObject rc = new JsonObject();
            rc.addProperty("empId", num(e, "id"));
            rc.addProperty("publishStatus", 0);
            recv.add(rc);
        }
        if (recv.size() == 0) return fail(1, "该公司暂无接收人");
        int id = 1;
        for (JsonObject d : list(st.arr("demands"), x -> true)) id = Math.max(id, num(d, "id") + 1);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("pubEmpId", r.uid());
        d.addProperty("demandStatus", 0);
        d.addProperty("pubDate", today());
        fill(d, r);
        d.add("receivers", recv);
        st.arr("demands").add(d);
        int pts = st.earn(r.uid(), 2, "demand" + id);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("integral", pts);
        JsonObject o = ok(data);
        o.addProperty("msg", "发布成功");
        return o;
    }

    private JsonObject update(MarketServer.Req r) {
        JsonObject d = byId(st.arr("demands"), r.i("pubId", r.i("id", -1)));
        if (d == null) return fail(1, "需求不存在");
        if (num(d, "pubEmpId") != r.uid()) return fail(1, "只能修改自己发布的需求");
        if (num(d, "demandStatus") >= 2) return fail(1, "需求已结束，不能修改");
        if (r.p.containsKey("title") && r.s("title").isEmpty()) return fail(1, "标题不能为空");
        fill(d, r);
        return msg("修改成功");
    }
}
