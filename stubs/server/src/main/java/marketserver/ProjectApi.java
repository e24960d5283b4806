// Riverside areas and projects (maps, city summaries, lists, charts) of the stand-in market backend (own code written from the app's callers).
package marketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static marketserver.Store.*;

/** Project status: 1 latent, 2 signed, 3 building, 4 built. Amounts are held in 万元; summaries give 亿元. Riverside: 1 Yangtze, 2 Yellow River. */
final class ProjectApi implements MarketServer.Api {
    private final Store st;

    ProjectApi(Store st) { this.st = st; }

    @Override
    public JsonObject handle(String path, MarketServer.Req r) {
        switch (path) {
            case "/project/riversideStatisticsSenior": return statistics(r, 1);
            case "/app/projectNow/riversideStatisticsSenior": return statistics(r, 2);
            case "/app/projectNow/riversideStatisticsSeniorAll": return statistics(r, -1);
            case "/project/queryCity": return city(r);
            case "/project/queryProjectList": return projectList(r);
            case "/projectStatistics/getProjectBusinessData": return chart(r);
            case "/department/queryAppDepartmentList": return distinct(r, p -> num(p, "deptId"), id -> str(byId(st.arr("companies"), id), "name"));
            case "/businessType/queryLevelBusinessTypeNew": return distinct(r, p -> num(p, "businessType"), st::busName);
            case "/largeEvent/largeEventList": return records(r, 4, "title", "eventDate", "endDate");
            case "/strategicAgreement/strategicAgreementList": return records(r, 2, "title", "signDate", "signDate");
            case "/progress/queryProgressList": return progress(r);
            default:
                if (path.matches("/project/\\d+")) return detail(Integer.parseInt(path.substring(9)));
                return null;
        }
    }

    private static boolean inArea(JsonObject p, String code) {
        return code.isEmpty() || str(p, "province").equals(code) || str(p, "city").equals(code);
    }

    private List<JsonObject> projects(String area, int status) {
        return list(st.arr("projects"), p -> inArea(p, area) && (status <= 0 || num(p, "status") == status));
    }

    static String yi(double wan) {
        return BigDecimal.valueOf(wan).divide(BigDecimal.valueOf(10000), 4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double sum(List<JsonObject> ps) {
        double s = 0;
        for (JsonObject p : ps) s += dbl(p, "amount");
        return s;
    }

    /** flag 1 provinces, 2 cities; each marker's "id" carries its parent code (the app uses it as parentId). */
    private JsonObject statistics(MarketServer.Req r, int river) {
        int flag = r.i("flag", 1);
        JsonArray a = new JsonArray();
        for (JsonObject area : list(st.arr("areas"), x -> (river < 0 || num(x, "riverside") == river)
                && (flag == 2) != str(x, "parentCode").equals("-1"))) {
            String code = str(area, "areaCode");
            JsonObject o = copy(area, "areaCode", "areaName", "position");
            o.addProperty("id", str(area, "parentCode"));
            o.addProperty("projectNum", projects(code, 0).size());
            o.addProperty("buildProject", String.valueOf(projects(code, 3).size()));
            o.addProperty("becomeProject", String.valueOf(projects(code, 4).size()));
            a.add(o);
        }
        return ok(a);
    }

    /** Cities beside the area (or inside a province) and per-status counts and amounts; top-level keys. */
    private JsonObject city(MarketServer.Req r) {
        String code = r.s("areaCode");
        JsonObject area = st.area(code);
        if (area == null) return fail(1, "地区不存在");
        boolean province = r.s("parentId").equals("-1") || str(area, "parentCode").equals("-1");
        String parent = province ? code : str(area, "parentCode");
        int river = r.i("isriver", -1);
        JsonObject res = msg("成功");
        res.addProperty("parentCode", parent);
        JsonArray cities = new JsonArray();
        for (JsonObject c : list(st.arr("areas"), x -> str(x, "parentCode").equals(parent) && (river < 0 || num(x, "riverside") == river))) {
            JsonObject o = copy(c, "areaCode", "areaName");
            o.addProperty("parentId", parent);
            cities.add(o);
        }
        res.add("city", cities);
        JsonArray stat = new JsonArray();
        for (int s = 1; s <= 4; s++) {
            List<JsonObject> ps = projects(code, s);
            JsonObject o = new JsonObject();
            o.addProperty("status", s);
            o.addProperty("projectNum", String.valueOf(ps.size()));
            o.addProperty("amount", yi(sum(ps)));
            stat.add(o);
        }
        res.add("project", stat);
        return res;
    }

    private JsonObject view(JsonObject p) {
        JsonObject o = copy(p, "name", "county", "status", "amount", "field", "describe", "createDate", "signDate", "startDate", "endDate");
        o.addProperty("id", str(p, "id"));
        o.addProperty("amount", Double.parseDouble(yi(dbl(p, "amount"))));
        o.addProperty("depName", str(byId(st.arr("companies"), num(p, "deptId")), "name"));
        o.addProperty("deptId", num(p, "deptId"));
        o.addProperty("province", st.areaName(str(p, "province")));
        o.addProperty("city", st.areaName(str(p, "city")));
        o.addProperty("provinceCode", str(p, "province"));
        o.addProperty("cityCode", str(p, "city"));
        o.addProperty("businessType", st.busName(num(p, "businessType")));
        o.addProperty("typeName", st.busName(num(p, "businessType")));
        return o;
    }

    private JsonObject projectList(MarketServer.Req r) {
        String area = !r.s("city").isEmpty() ? r.s("city") : r.s("province");
        int type = r.i("businessType", -1);
        int dept = r.i("deptId", -1);
        String month = r.s("staterDate");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : projects(area, r.i("objType", 0))) {
            if ((type < 0 || num(p, "businessType") == type) && (dept < 0 || num(p, "deptId") == dept) && str(p, "startDate").startsWith(month))
                l.add(view(p));
        }
        return ok(page(l, r.i("pageNum", 1), r.i("pageSize", 10)));
    }

    private JsonObject detail(int id) {
        JsonObject p = byId(st.arr("projects"), id);
        if (p == null) return fail(1, "项目不存在");
        JsonObject o = view(p);
        JsonArray emps = new JsonArray();
        for (var e : p.getAsJsonArray("employees")) {
            JsonObject emp = st.emp(e.getAsInt());
            JsonObject x = copy(emp, "duties", "depName");
            x.addProperty("name", str(emp, "empName"));
            x.addProperty("iphone", str(emp, "phoneNumber"));
            x.addProperty("locationUrl", str(emp, "empImage"));
            emps.add(x);
        }
        o.add("employeeList", emps);
        return ok(o);
    }

    /** Projects of the area and status running during screenTime ("YYYY" or "YYYY-MM"), summed by business type and by company. */
    private JsonObject chart(MarketServer.Req r) {
        String t = r.s("screenTime");
        List<JsonObject> ps = new ArrayList<>();
        for (JsonObject p : projects(r.s("areaCode"), r.i("projectStatus", 0))) {
            String start = str(p, "startDate");
            String end = str(p, "endDate");
            if (t.isEmpty() || (start.compareTo(t) <= 0 || start.startsWith(t)) && (end.isEmpty() || end.compareTo(t) >= 0)) ps.add(p);
        }
        Map<String, List<JsonObject>> byType = group(ps, p -> st.busName(num(p, "businessType")));
        Map<String, List<JsonObject>> byDept = group(ps, p -> str(byId(st.arr("companies"), num(p, "deptId")), "name"));
        JsonArray types = new JsonArray();
        JsonArray pie = new JsonArray();
        byType.forEach((name, l) -> {
            JsonObject o = new JsonObject();
            o.addProperty("businessTypeName", name);
            o.addProperty("projectAmount", yi(sum(l)));
            types.add(o);
            JsonObject q = new JsonObject();
            q.addProperty("businessTypeName", name);
            q.addProperty("projectCount", l.size());
            q.addProperty("projectAmount", Double.parseDouble(yi(sum(l))));
            q.addProperty("deptName", String.join("、", group(l, p -> str(byId(st.arr("companies"), num(p, "deptId")), "name")).keySet()));
            pie.add(q);
        });
        JsonArray depts = new JsonArray();
        byDept.forEach((name, l) -> {
            JsonObject o = new JsonObject();
            o.addProperty("deptName", name);
            o.addProperty("projectAmount", yi(sum(l)));
            depts.add(o);
        });
        JsonObject d = new JsonObject();
        d.add("businessTypeList", types);
        d.add("departmentList", depts);
        d.add("pieList", pie);
        return ok(d);
    }

    /** The area's projects of one status as dated records (history: built projects; agreements: signed ones). */
    private JsonObject records(MarketServer.Req r, int status, String titleKey, String dateKey, String dateField) {
        JsonArray a = new JsonArray();
        for (JsonObject p : projects(r.s("areaCode"), status)) {
            JsonObject o = new JsonObject();
            o.addProperty(titleKey, str(p, "name"));
            o.addProperty(dateKey, str(p, dateField));
            o.addProperty("content", str(p, "describe"));
            a.add(o);
        }
        return ok(a);
    }

    /** Progress of the area's projects under construction or built. */
    private JsonObject progress(MarketServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : projects(r.s("areaCode"), 0)) {
            int s = num(p, "status");
            if (s < 3) continue;
            JsonObject o = new JsonObject();
            o.addProperty("projectName", str(p, "name"));
            o.addProperty("progress", s == 3 ? "在建，计划" + str(p, "endDate") + "建成" : "已建成");
            o.addProperty("updateDate", s == 3 ? str(p, "startDate") : str(p, "endDate"));
            a.add(o);
        }
        return ok(a);
    }

    private static Map<String, List<JsonObject>> group(List<JsonObject> ps, Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject p : ps) m.computeIfAbsent(key.apply(p), k -> new ArrayList<>()).add(p);
        return m;
    }

    /** Companies or business types that have projects of statusType in the province or city: [{id, name}]. */
    private JsonObject distinct(MarketServer.Req r, Function<JsonObject, Integer> id, Function<Integer, String> name) {
        String area = !r.s("cityCode").isEmpty() ? r.s("cityCode") : r.s("provinceCode");
        Map<Integer, String> seen = new LinkedHashMap<>();
        for (JsonObject p : projects(area, r.i("statusType", 0))) seen.putIfAbsent(id.apply(p), name.apply(id.apply(p)));
        JsonArray a = new JsonArray();
        seen.forEach((k, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", k);
            o.addProperty("name", v);
            a.add(o);
        });
        return ok(a);
    }
}
