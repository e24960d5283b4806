// News, channels, favourites, search, business types, companies, products, cases and notices of the stand-in market backend (own code written from the app's callers).
package marketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static marketserver.Store.*;

final class ContentApi implements MarketServer.Api {
    private final Store st;

    ContentApi(Store st) { this.st = st; }

    @Override
    public JsonObject handle(String path, MarketServer.Req r) {
        switch (path) {
            case "/classification/queryClassList": return classList(r);
            case "/information/riversideInformation": return riverside(r);
            case "/favorite/collectionInformation": return addFavorite(r);
            case "/favorite/deleteCollection": return deleteFavorite(r);
            case "/favorite/collectionPraiseInfo": return favoriteInfo(r);
            case "/favorite/queryMyCollectionList": return collectionOrSearch(r);
            case "/search/getSearchHistory": return history(r);
            case "/search/delSearchHistory": st.history.remove(r.uid()); return msg("已清空");
            case "/businessType/queryBusinessTypeList": return busTree(r);
            case "/department/queryDepartmentByBusId": return companiesByBus(r);
            case "/department/getDepartmentTree": return companyTree();
            case "/department/queryDepartment": return areaDetail(r);
            case "/product/query/productList": return byCompany("products", r);
            case "/case/query/caseList": return byCompany("cases", r);
            case "/notice/queryNoticeList": return notices(r);
            case "/largeEvent/pdfIntroduceList": return pdfList(r);
            default: break;
        }
        String[] seg = path.split("/");
        if (seg.length == 4 && seg[1].equals("classification")) return customize(seg[2], seg[3], r);
        if (seg.length == 4 && path.startsWith("/information/query/")) return infoQuery(seg[3], r);
        if (seg.length != 3 || !seg[2].matches("\\d+")) return null;
        int id = Integer.parseInt(seg[2]);
        switch (seg[1]) {
            case "information": {
                JsonObject o = byKey(st.arr("information"), "id", seg[2]);
                return o == null ? fail(1, "资讯不存在") : ok(info(o));
            }
            case "department": {
                JsonObject c = byId(st.arr("companies"), id);
                return c == null ? fail(1, "公司不存在") : ok(copy(c, "id", "name", "cityName", "areaName", "subordinateUnit", "companyProfile", "invest", "scopeBusiness", "logoImage", "pdfList"));
            }
            case "product": return detail("products", id, "产品");
            case "case": return detail("cases", id, "案例");
            case "notice": {
                JsonObject n = byId(st.arr("notices"), id);
                return n == null ? fail(1, "公告不存在") : ok(n.deepCopy());
            }
            default: return null;
        }
    }

    // ---- channels and news ----

    private JsonObject classList(MarketServer.Req r) {
        int type = r.i("type", 1);
        Set<Integer> mine = st.myClassIds(r.uid());
        JsonArray priv = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject c : list(st.arr("classes"), x -> num(x, "type") == type))
            (mine.contains(num(c, "id")) ? priv : other).add(copy(c, "id", "name"));
        JsonObject d = new JsonObject();
        d.add("privateClassifications", priv);
        d.add("classifications", other);
        return ok(d);
    }

    private JsonObject customize(String op, String idText, MarketServer.Req r) {
        int id = idText.matches("\\d+") ? Integer.parseInt(idText) : -1;
        JsonObject c = byId(st.arr("classes"), id);
        if (c == null) return fail(1, "栏目不存在");
        Set<Integer> mine = st.myClassIds(r.uid());
        if (op.equals("saveClassCustomized")) {
            mine.add(id);
            return msg("添加成功");
        }
        if (op.equals("delClassCustomized")) {
            if (mine.size() <= 1 || !mine.contains(id)) return fail(1, "无法删除该栏目");
            mine.remove(id);
            return msg("删除成功");
        }
        return null;
    }

    private static JsonObject info(JsonObject o) {
        return copy(o, "id", "title", "source", "html", "pubDate", "style", "imageList", "category", "type");
    }

    /** News of one source type and channel, newest first; the app sends the page number as pageSize. A channel marked "all" lists the whole type. */
    private JsonObject infoQuery(String category, MarketServer.Req r) {
        int type = r.i("type", 1);
        JsonObject cls = null;
        for (JsonObject c : list(st.arr("classes"), x -> num(x, "type") == type && str(x, "name").equals(category))) cls = c;
        boolean all = cls != null && cls.has("all");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(st.arr("information"), x -> num(x, "type") == type
                && (all || str(x, "category").equals(category)) && contains(str(x, "title"), r.s("searchContent"))))
            l.add(info(o));
        l.sort(Comparator.comparing((JsonObject x) -> str(x, "pubDate")).reversed());
        return ok(page(l, r.i("pageSize", 1), 10));
    }

    private JsonObject riverside(MarketServer.Req r) {
        int river = r.i("riverside", 1);
        List<JsonObject> l = new ArrayList<>();
        JsonArray rotation = new JsonArray();
        for (JsonObject o : list(st.arr("information"), x -> num(x, "riverside") == river)) {
            JsonObject i = info(o);
            i.addProperty("esId", str(o, "id"));
            if (o.has("rotation")) {
                JsonObject rot = i.deepCopy();
                rot.addProperty("imageUrl", o.getAsJsonArray("imageList").size() > 0 ? o.getAsJsonArray("imageList").get(0).getAsString() : "");
                rotation.add(rot);
            }
            l.add(i);
        }
        l.sort(Comparator.comparing((JsonObject x) -> str(x, "pubDate")).reversed());
        JsonObject d = new JsonObject();
        d.add("rotationChartList", rotation);
        d.add("pageUtil", page(l, r.i("pageSize", 1), 10));
        return ok(d);
    }

    // ---- likes and collections (collectionOrPraise: 1 like, 0 collect; type: 1 news, 2 riverside news, 3 product, 4 case) ----

    private JsonObject findFav(int uid, String esId, int kind) {
        for (JsonObject f : list(st.favorites, x -> num(x, "empId") == uid && str(x, "esId").equals(esId) && num(x, "collectionOrPraise") == kind)) return f;
        return null;
    }

    private JsonObject addFavorite(MarketServer.Req r) {
        String esId = r.s("esId");
        int kind = r.i("collectionOrPraise", -1);
        if (esId.isEmpty() || (kind != 0 && kind != 1)) return fail(1, "参数错误");
        if (findFav(r.uid(), esId, kind) != null) return fail(1, kind == 1 ? "已点赞" : "已收藏");
        JsonObject f = new JsonObject();
        f.addProperty("empId", r.uid());
        f.addProperty("esId", esId);
        f.addProperty("collectionOrPraise", kind);
        f.addProperty("type", r.i("type", 1));
        f.addProperty("source", r.s("source"));
        f.addProperty("title", r.s("title"));
        f.addProperty("createDate", now());
        st.favorites.add(f);
        JsonObject o = ok(counts(r.uid(), esId));
        o.add("date", counts(r.uid(), esId));
        o.addProperty("msg", kind == 1 ? "点赞成功" : "收藏成功");
        return o;
    }

    private JsonObject deleteFavorite(MarketServer.Req r) {
        JsonObject f = findFav(r.uid(), r.s("esId"), r.i("collectionOrPraise", -1));
        if (f == null) return fail(1, "未点赞或收藏");
        st.favorites.remove(f);
        JsonObject o = ok(counts(r.uid(), r.s("esId")));
        o.add("date", counts(r.uid(), r.s("esId")));
        o.addProperty("msg", "取消成功");
        return o;
    }

    private JsonObject counts(int uid, String esId) {
        JsonObject d = new JsonObject();
        d.addProperty("praisesNum", list(st.favorites, x -> str(x, "esId").equals(esId) && num(x, "collectionOrPraise") == 1).size());
        d.addProperty("collectionNum", list(st.favorites, x -> str(x, "esId").equals(esId) && num(x, "collectionOrPraise") == 0).size());
        d.addProperty("praisesOrNo", findFav(uid, esId, 1) != null);
        d.addProperty("collectionOrNo", findFav(uid, esId, 0) != null);
        return d;
    }

    private JsonObject favoriteInfo(MarketServer.Req r) {
        return r.s("esId").isEmpty() ? fail(1, "缺少esId") : ok(counts(r.uid(), r.s("esId")));
    }

    /** flag 1: my collections of listType; flag 2: global search (1 news, 2 companies, 3 products, 4 cases). */
    private JsonObject collectionOrSearch(MarketServer.Req r) {
        int listType = r.i("listType", 1);
        String key = r.s("keywordSearch");
        List<JsonObject> l = new ArrayList<>();
        if (r.i("flag", 1) == 1) {
            for (JsonObject f : list(st.favorites, x -> num(x, "empId") == r.uid() && num(x, "collectionOrPraise") == 0 && num(x, "type") == listType)) {
                JsonObject item = bean(listType, str(f, "esId"));
                if (item == null) {
                    item = copy(f, "title", "source");
                    item.addProperty("id", str(f, "esId"));
                }
                if (contains(str(item, "title") + str(item, "name"), key)) l.add(0, item);
            }
        } else {
            if (!key.isEmpty()) {
                List<String> h = st.history.computeIfAbsent(r.uid(), k -> new ArrayList<>());
                h.remove(key);
                h.add(0, key);
                if (h.size() > 10) h.remove(10);
            }
            String name = listType == 2 ? "name" : listType == 3 ? "productName" : listType == 4 ? "caseName" : "title";
            String arr = listType == 2 ? "companies" : listType == 3 ? "products" : listType == 4 ? "cases" : "information";
            for (JsonObject o : list(st.arr(arr), x -> contains(str(x, name), key))) l.add(bean(listType, str(o, "id")));
        }
        return ok(page(l, r.i("pageNum", 1), r.i("pageSize", 10)));
    }

    /** The one union row the search and collection lists read. */
    private JsonObject bean(int listType, String id) {
        JsonObject o;
        if (listType == 1 || listType == 2 && byKey(st.arr("information"), "id", id) != null) {
            JsonObject i = byKey(st.arr("information"), "id", id);
            if (i == null) return null;
            o = info(i);
        } else if (listType == 2) {
            JsonObject c = byKey(st.arr("companies"), "id", id);
            if (c == null) return null;
            o = copy(c, "name");
            o.addProperty("cityCode", str(c, "cityName"));
            o.addProperty("locationUrl", str(c, "logoImage"));
        } else {
            JsonObject p = byKey(st.arr(listType == 3 ? "products" : "cases"), "id", id);
            if (p == null) return null;
            o = copy(p, "productName", "productType", "caseName", "content", "locationUrl", "companyId");
            if (listType == 4 && p.getAsJsonArray("imageList").size() > 0)
                o.addProperty("locationUrl", str(p.getAsJsonArray("imageList").get(0).getAsJsonObject(), "locationUrl"));
        }
        o.addProperty("id", id);
        return o;
    }

    private JsonObject history(MarketServer.Req r) {
        JsonArray a = new JsonArray();
        for (String s : st.history.getOrDefault(r.uid(), List.of())) a.add(s);
        return ok(a);
    }

    // ---- business types, companies, products, cases ----

    /** The type tree; with btName, only branches holding a matching label (a matching node keeps its whole subtree). */
    private JsonObject busTree(MarketServer.Req r) {
        return ok(prune(st.arr("businessTypes"), r.s("btName")));
    }

    private static JsonArray prune(JsonArray nodes, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            JsonObject c = copy(n, "id", "label");
            JsonArray kids = n.has("children") ? n.getAsJsonArray("children") : new JsonArray();
            if (contains(str(n, "label"), key)) {
                c.add("children", kids.deepCopy());
                out.add(c);
            } else {
                JsonArray k = prune(kids, key);
                if (k.size() > 0) {
                    c.add("children", k);
                    out.add(c);
                }
            }
        }
        return out;
    }

    private static void ids(JsonObject n, Set<Integer> out) {
        out.add(num(n, "id"));
        if (n.has("children")) for (JsonElement e : n.getAsJsonArray("children")) ids(e.getAsJsonObject(), out);
    }

    private JsonObject companiesByBus(MarketServer.Req r) {
        JsonObject node = Store.findBus(st.arr("businessTypes"), r.i("busId", -1));
        if (node == null) return fail(1, "业务类型不存在");
        Set<Integer> wanted = new java.util.HashSet<>();
        ids(node, wanted);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list(st.arr("companies"), x -> true)) {
            boolean hit = false;
            for (JsonElement b : c.getAsJsonArray("busIds")) hit |= wanted.contains(b.getAsInt());
            if (!hit) continue;
            JsonObject o = copy(c, "id", "logoImage", "areaName", "pdfList");
            o.addProperty("depName", str(c, "name"));
            l.add(o);
        }
        JsonObject res = ok(page(l, r.i("pageNum", 1), 10));
        JsonArray imgs = new JsonArray();
        for (JsonObject top : list(st.arr("businessTypes"), x -> true)) {
            Set<Integer> under = new java.util.HashSet<>();
            ids(top, under);
            if (under.contains(num(node, "id")) && top.has("imgs")) imgs.addAll(top.getAsJsonArray("imgs"));
        }
        res.add("imgs", imgs);
        return res;
    }

    private JsonObject companyTree() {
        JsonArray a = new JsonArray();
        for (JsonObject c : list(st.arr("companies"), x -> true)) a.add(copy(c, "id", "name", "departmentVos"));
        return ok(a);
    }

    private JsonObject byCompany(String arr, MarketServer.Req r) {
        int company = r.i("companyId", -1);
        return ok(page(list(st.arr(arr), x -> company < 0 || num(x, "companyId") == company), r.i("pageSize", 1), 10));
    }

    private JsonObject detail(String arr, int id, String what) {
        JsonObject o = byId(st.arr(arr), id);
        if (o == null) return fail(1, what + "不存在");
        JsonObject d = o.deepCopy();
        d.addProperty("companyId", str(o, "companyId"));
        return ok(d);
    }

    /** Area page: introduction, contacts and project counts per status (top-level keys, no data wrapper). */
    private JsonObject areaDetail(MarketServer.Req r) {
        String code = r.s("cityCode");
        JsonObject a = st.area(code);
        if (a == null) return fail(1, "地区不存在");
        JsonObject res = msg("成功");
        res.add("area", copy(a, "areaCode", "areaName", "introduce", "problem", "locationUrl"));
        JsonArray deps = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("contacts")) {
            JsonObject emp = st.emp(e.getAsInt());
            JsonObject comp = byId(st.arr("companies"), num(emp, "depId"));
            JsonObject d = copy(emp, "empName", "duties", "depName");
            d.addProperty("iphone", str(emp, "phoneNumber"));
            d.addProperty("locationUrl", str(emp, "empImage"));
            d.addProperty("name", str(comp, "name"));
            d.addProperty("subordinateUnit", str(comp, "subordinateUnit"));
            d.addProperty("subordinateUnitPro", str(comp, "subordinateUnit") + "项目部");
            deps.add(d);
        }
        res.add("departmentList", deps);
        JsonArray counts = new JsonArray();
        for (int s = 1; s <= 4; s++) {
            int status = s;
            JsonObject c = new JsonObject();
            c.addProperty("status", s);
            c.addProperty("projectNum", String.valueOf(list(st.arr("projects"), x -> num(x, "status") == status
                    && (str(x, "province").equals(code) || str(x, "city").equals(code))).size()));
            counts.add(c);
        }
        res.add("projectList", counts);
        return res;
    }

    // ---- notices and documents (type 0 documents, 1 announcements; status 1 published) ----

    private JsonObject notices(MarketServer.Req r) {
        int type = r.i("type", 1);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : list(st.arr("notices"), x -> num(x, "type") == type)) {
            JsonObject o = copy(n, "id", "title", "content", "pubTime", "fileName", "locationUrl");
            o.addProperty("timeType", str(n, "pubTime").length() >= 7 ? str(n, "pubTime").substring(0, 7) : "");
            o.addProperty("status", 1);
            l.add(o);
        }
        l.sort(Comparator.comparing((JsonObject x) -> str(x, "pubTime")).reversed());
        if (!r.s("status").isEmpty() && r.i("status", 1) != 1) l.clear();
        return ok(page(l, r.i("pageSize", 1), 10));
    }

    private JsonObject pdfList(MarketServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list(st.arr("companies"), x -> true))
            for (JsonElement p : c.getAsJsonArray("pdfList")) l.add(p.getAsJsonObject().deepCopy());
        JsonObject res = msg("成功");
        res.add("date", page(l, r.i("pageNum", 1), r.i("pageSize", 10)));
        return res;
    }
}
