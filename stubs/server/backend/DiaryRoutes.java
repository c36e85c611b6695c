// Stand-in for the app's back end: treatment diaries (timelines and their entries), institutions
// (lists, detail, comments, favourites), trial activities and applications, and treatment items.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static backend.Backend.Fail;
import static backend.Backend.obj;
import static backend.Backend.str;

final class DiaryRoutes {
    private DiaryRoutes() { }

    static void register(Backend b) {
        // Diaries. An entry ("point") is a topic with a timeline id; the head entry holds the two cover photos.
        b.on("GET", "/api/timeline/", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> l = Backend.newest(b.list("timelines", t -> t.getIntValue("user") == me));
            // all from the offset on (the diaries tab and the cases list page it; the create tab sends none)
            return Backend.map(l.subList(Math.min(Math.max(0, r.i("offset")), l.size()), l.size()), t -> instance(b, t));
        });
        b.on("GET", "/api/timeline/(\\d+)/", r -> detail(b, b.get("timelines", r.id()), r.uid()));
        b.on("GET", "/api/timeline/protocol/", r -> Backend.html("发帖协议", b.db.getJSONObject("pages").getString("protocol")));
        b.on("POST", "/api/timeline/head/", r -> {
            int me = r.me().getIntValue("id");
            JSONObject tl = b.add("timelines", obj("user", me, "start_time", r.s("start_time"), "items", r.arr("items"),
                    "tags", r.arr("tags"), "hospital", r.i("hospital_id"), "created", Backend.now()));
            JSONArray imgs = new JSONArray();
            imgs.add(r.s("font_image"));
            imgs.add(r.s("side_image"));
            point(b, tl, me, "", Backend.mediaList(imgs), true);
            return obj("timeline_id", tl.get("id"));
        });
        b.on("POST", "/api/timeline/point/", r -> {
            int me = r.me().getIntValue("id");
            JSONObject tl = b.get("timelines", r.i("timeline_id"));
            if (tl.getIntValue("user") != me) throw new Fail(403, 403, "无权操作");
            return obj("id", point(b, tl, me, r.s("content"), Backend.mediaList(r.arr("images")), !r.s("is_public").equals("0")).get("id"));
        });
        b.on("GET", "/api/timeline/hospital/(\\d+)/", r -> Backend.page(Backend.newest(
                b.list("timelines", t -> t.getIntValue("hospital") == r.id())), r, t -> item(b, t, r.uid())));
        b.on("GET", "/hospital/items/", r -> b.col("diary_items"));

        // Institutions.
        b.on("GET", "/hospital/country/(\\d+)/category/(\\d+)/", r -> Backend.page(b.list("hospitals",
                h -> (r.id() == 0 || h.getIntValue("country") == r.id()) && (r.id2() == 0 || Backend.in(h, "categories", r.id2()))),
                r, h -> hospital(b, h)));
        b.on("GET", "/hospital/(\\d+)/", r -> {
            JSONObject h = b.get("hospitals", r.id());
            JSONArray intro = new JSONArray();
            for (Object o : Backend.ids(h, "introduction")) {
                JSONObject x = (JSONObject) o;
                intro.add(obj("content", str(x, "content"), "image", str(x, "image"), "rank", intro.size()));
            }
            return obj("is_favored", Backend.in(h, "favorers", r.uid()), "hospital", obj("id", h.get("id"), "name", str(h, "name"),
                    "address", str(h, "address"), "tel", str(h, "tel"), "opening_hours", str(h, "opening_hours"),
                    "grade_average", ProductRoutes.grade(b, "hospital", h.getIntValue("id")), "images", Backend.ids(h, "images"),
                    "introduction", intro));
        });
        b.on("GET", "/hospital/(\\d+)/comment/", r -> Backend.page(ProductRoutes.comments(b, "hospital", r.id()), r,
                c -> ProductRoutes.comment(b, c, r.uid())));
        b.on("POST", "/hospital/comment/", r -> ProductRoutes.addComment(b, r, "hospital"));
        b.on("POST|DELETE", "/hospital/(\\d+)/favor/", r -> {
            Backend.mark(b.get("hospitals", r.id()), "favorers", r.me().getIntValue("id"), !r.method.equals("DELETE"));
            return obj();
        });
        b.on("GET", "/hospital/favor/", r -> {
            int me = r.me().getIntValue("id");
            return Backend.page(b.list("hospitals", h -> Backend.in(h, "favorers", me)), r, h -> hospital(b, h));
        });

        // Trial activities and applications.
        b.on("GET", "/activity/(\\d+)/mobile/", r -> Backend.html(str(b.get("activities", r.id()), "name"), str(b.get("activities", r.id()), "detail")));
        b.on("GET", "/api/activitiesV2/", r -> Backend.page(Backend.newest(b.list("activities", a -> true)), r, DiaryRoutes::activityItem));
        b.on("GET", "/api/activities/(\\d+)/", r -> {
            JSONObject a = b.get("activities", r.id());
            int id = a.getIntValue("id");
            JSONObject d = activityItem(a);
            for (String k : new String[]{"available_zone", "share_url", "reward", "start_time", "end_time", "detail",
                    "trial_amount", "delivery_method", "requirement"}) d.put(k, str(a, k));
            d.put("apply_amount", String.valueOf(b.list("applications", x -> x.getIntValue("activity") == id).size()));
            d.put("need_skin_type", a.getBooleanValue("need_skin_type"));
            d.put("need_upload_image", a.getBooleanValue("need_upload_image"));
            d.put("is_allow_apply", a.getIntValue("status") != 3
                    && b.list("applications", x -> x.getIntValue("activity") == id && x.getIntValue("user") == r.uid() && r.uid() > 0).isEmpty());
            d.put("images", Backend.images(Backend.ids(a, "images")));
            d.put("trial_products", Backend.ids(a, "trial_products"));
            return d;
        });
        b.on("GET", "/api/applications/", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> l = Backend.newest(b.list("applications", x -> x.getIntValue("user") == me));
            return Backend.results(l.size(), Backend.page(l, r, x -> obj("id", x.get("id"),
                    "activity", activityItem(b.find("activities", x.getIntValue("activity"))), "status", x.getIntValue("status"),
                    "apply_time", str(x, "created"), "is_unread", x.getBooleanValue("is_unread"))));
        });
        b.on("POST", "/api/applications/", r -> {
            int me = r.me().getIntValue("id");
            JSONObject a = b.get("activities", r.i("activity"));
            int aid = a.getIntValue("id");
            if (a.getIntValue("status") == 3) throw new Fail(200, 1, "此活动已结束");
            if (!b.list("applications", x -> x.getIntValue("activity") == aid && x.getIntValue("user") == me).isEmpty())
                throw new Fail(200, 1, "抱歉，此活动暂时无法重复参加");
            JSONObject x = b.add("applications", obj("user", me, "activity", aid, "status", 5, "is_unread", false,
                    "images", Backend.mediaList(r.arr("images")), "reply_content", "", "reply_doctor", 0, "created", Backend.now()));
            for (String k : new String[]{"name", "phone", "city", "address", "age", "gender", "content", "skin_type"}) x.put(k, r.s(k));
            return obj("id", x.get("id"));
        });
        b.on("GET", "/api/applications/(\\d+)/", r -> {
            JSONObject x = b.get("applications", r.id());
            if (x.getIntValue("user") != r.me().getIntValue("id")) throw new Fail(403, 403, "无权查看");
            x.put("is_unread", false);
            JSONObject doctor = b.find("experts", x.getIntValue("reply_doctor"));
            JSONObject d = obj("id", x.get("id"), "user", b.user(x.getIntValue("user"), r.uid()),
                    "activity", activityItem(b.find("activities", x.getIntValue("activity"))),
                    "city", UserRoutes.cityName(b, str(x, "city")), "images", Backend.images(Backend.ids(x, "images")),
                    "status", x.getIntValue("status"), "apply_time", str(x, "created"),
                    "reply_doctor", doctor == null ? null : ProductRoutes.expert(doctor));
            for (String k : new String[]{"name", "phone", "address", "age", "gender", "content", "skin_type", "reply_content"}) d.put(k, str(x, k));
            return d;
        });

        // Treatment items of a zone.
        b.on("GET", "/api/item-filter/", r -> Backend.map(b.list("item_groups", g -> g.getIntValue("zone") == r.i("zone")),
                g -> obj("id", g.get("id"), "name", g.get("name"), "items", Backend.map(Backend.ids(g, "items").toJavaList(JSONObject.class),
                        i -> obj("id", i.get("id"), "name", i.get("name"))))));
        b.on("GET", "/api/items/(\\d+)/", r -> {
            for (Object g : b.col("item_groups"))
                for (JSONObject i : Backend.ids((JSONObject) g, "items").toJavaList(JSONObject.class))
                    if (i.getIntValue("id") == r.id()) {
                        JSONObject d = obj("id", i.get("id"), "name", i.get("name"), "image", Backend.image(str(i, "image")));
                        for (String k : new String[]{"instrument", "treatment", "medicine", "introduction"}) {
                            d.put(k, str(i, k));
                            d.put(k + "_image", Backend.image(str(i, i.containsKey(k + "_image") ? k + "_image" : "image")));
                        }
                        return d;
                    }
            throw new Fail(404, 404, "不存在");
        });
    }

    private static JSONObject point(Backend b, JSONObject tl, int user, String content, JSONArray images, boolean isPublic) {
        return b.add("topics", obj("user", user, "title", "", "content", content, "images", images, "tags", tl.get("tags"),
                "timeline", tl.get("id"), "is_public", isPublic, "product", 0, "topic_title_type", 0, "pageview", 0,
                "upvoters", new JSONArray(), "favorers", new JSONArray(), "created", Backend.now()));
    }

    private static List<JSONObject> points(Backend b, JSONObject tl) {
        List<JSONObject> l = b.list("topics", t -> t.getIntValue("timeline") == tl.getIntValue("id"));
        l.sort((x, y) -> x.getIntValue("id") - y.getIntValue("id"));
        return l;
    }

    /** Names of a timeline's treatment items, looked up in the three-level catalogue. */
    static JSONArray itemNames(Backend b, JSONObject tl) {
        JSONArray out = new JSONArray();
        if (tl == null) return out;
        for (Object id : Backend.ids(tl, "items"))
            for (Object l : b.col("diary_items"))
                for (Object s : Backend.ids((JSONObject) l, "second_items"))
                    for (Object t : Backend.ids((JSONObject) s, "third_items"))
                        if (((JSONObject) t).getIntValue("id") == ((Number) id).intValue()) out.add(((JSONObject) t).getString("name"));
        return out;
    }

    private static JSONArray tagNames(Backend b, JSONObject tl) {
        JSONArray out = new JSONArray();
        for (Object id : Backend.ids(tl, "tags")) {
            JSONObject t = b.find("tags", ((Number) id).intValue());
            if (t != null) out.add(t.getString("name"));
        }
        return out.isEmpty() ? itemNames(b, tl) : out;
    }

    static JSONObject hospitalRef(Backend b, JSONObject tl) {
        JSONObject h = b.find("hospitals", tl.getIntValue("hospital"));
        return h == null ? obj("id", 0, "name", "") : obj("id", h.get("id"), "name", h.get("name"));
    }

    /** A diary as a row of a topic list (is_diary 1): the head photos, the treatment as title. */
    static JSONObject item(Backend b, JSONObject tl, int viewer) {
        List<JSONObject> ps = points(b, tl);
        int comments = 0, upvotes = 0, views = 0;
        for (JSONObject p : ps) {
            comments += b.list("replies", x -> x.getIntValue("topic") == p.getIntValue("id")).size();
            upvotes += Backend.ids(p, "upvoters").size();
            views += p.getIntValue("pageview");
        }
        JSONArray names = itemNames(b, tl), tags = new JSONArray();
        for (Object n : tagNames(b, tl)) tags.add(obj("id", 0, "name", n));
        JSONObject u = b.user(tl.getIntValue("user"), viewer);
        return obj("id", tl.get("id"), "title", names.isEmpty() ? "" : names.getString(0), "content", "", "user", u,
                "is_followed", u.get("is_followed"), "topic_title_type", 0, "last_modified", str(tl, "created"),
                "images", Backend.images(ps.isEmpty() ? null : Backend.ids(ps.get(0), "images")), "tags", tags,
                "comment_no", comments, "favor_no", upvotes, "pageview", views, "is_diary", 1);
    }

    /** The app's Instance bean (my diaries). */
    private static JSONObject instance(Backend b, JSONObject tl) {
        List<JSONObject> ps = points(b, tl);
        JSONArray head = ps.isEmpty() ? new JSONArray() : Backend.ids(ps.get(0), "images");
        return obj("id", tl.get("id"), "user", b.user(tl.getIntValue("user"), 0), "items", itemNames(b, tl),
                "start_time", str(tl, "start_time"), "hospital", hospitalRef(b, tl).get("name"), "tags", tagNames(b, tl),
                "image", head.isEmpty() ? null : Backend.image(head.getString(0)), "pageview", ps.size());
    }

    /** The app's InstanceDetail bean. */
    private static JSONObject detail(Backend b, JSONObject tl, int viewer) {
        JSONArray points = new JSONArray();
        for (JSONObject p : points(b, tl))
            points.add(obj("id", p.get("id"), "diary_id", p.get("id"), "images", Backend.images(Backend.ids(p, "images")),
                    "content", str(p, "content"), "favor_no", Backend.ids(p, "upvoters").size(),
                    "comment_no", b.list("replies", x -> x.getIntValue("topic") == p.getIntValue("id")).size(),
                    "pageview", p.getIntValue("pageview"), "record_time", str(p, "created"), "is_public", p.getBooleanValue("is_public")));
        return obj("id", tl.get("id"), "user", b.user(tl.getIntValue("user"), viewer), "hospital", hospitalRef(b, tl),
                "items", itemNames(b, tl), "points", points, "start_time", str(tl, "start_time"), "tags", tagNames(b, tl));
    }

    static JSONObject hospital(Backend b, JSONObject h) {
        JSONArray cats = new JSONArray();
        for (Object id : Backend.ids(h, "categories")) {
            JSONObject c = b.find("hospital_categories", ((Number) id).intValue());
            if (c != null) cats.add(obj("id", c.get("id"), "name", c.get("name"), "rank", cats.size(), "is_enabled", true));
        }
        JSONArray imgs = Backend.ids(h, "images");
        return obj("id", h.get("id"), "name", str(h, "name"), "grade_average", ProductRoutes.grade(b, "hospital", h.getIntValue("id")),
                "image", imgs.isEmpty() ? "" : imgs.getString(0), "categories", cats);
    }

    /** The app's ActivityItem bean. */
    static JSONObject activityItem(JSONObject a) {
        if (a == null) return null;
        return obj("id", a.get("id"), "name", str(a, "name"), "cover_url", str(a, "cover"), "type", a.getIntValue("type"),
                "status", a.getIntValue("status"), "url", str(a, "url"), "activity_type", a.getIntValue("activity_type"));
    }
}
