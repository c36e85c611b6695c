// Stand-in for the app's back end: home feed, topics (detail, create, tags, praise, favourite,
// replies), tags, zones and the favourite-topic lists. Replies notify the people replied to.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

import static backend.Backend.Fail;
import static backend.Backend.obj;
import static backend.Backend.str;

final class TopicRoutes {
    private TopicRoutes() { }

    static void register(Backend b) {
        b.on("GET", "/api/indexV2_1/(\\d+)/", r -> {
            int tab = r.id();
            List<JSONObject> l = b.list("topics", t -> t.getIntValue("timeline") == 0 && (tab == 0 || zone(b, t) == tab));
            if (tab == 0) l.addAll(b.col("timelines").toJavaList(JSONObject.class));
            JSONArray rows = Backend.page(Backend.newest(l), r,
                    t -> t.containsKey("start_time") ? DiaryRoutes.item(b, t, r.uid()) : item(b, t, r.uid()));
            return obj("result", rows, "banners", banners(b, "home"));
        });

        b.on("GET", "/api/topics/(\\d+)/", r -> detail(b, b.get("topics", r.id()), r));
        b.on("PUT", "/api/topics/(\\d+)/", r -> {
            JSONObject t = b.get("topics", r.id());
            if (t.getIntValue("user") != r.me().getIntValue("id")) throw new Fail(403, 403, "无权修改");
            t.put("tags", r.arr("tag_ids"));
            return detail(b, t, r);
        });
        b.on("GET", "/api/topics/|/api/topicsV2_1/", r -> {
            int mine = r.i("mine") == 1 ? r.me().getIntValue("id") : 0;
            List<JSONObject> l = Backend.newest(b.list("topics", t -> t.getIntValue("timeline") == 0 && (mine == 0 || t.getIntValue("user") == mine)));
            return Backend.results(l.size(), Backend.page(l, r, t -> item(b, t, r.uid())));
        });
        b.on("POST", "/api/topics/", r -> {
            JSONObject t = create(b, r, r.s("content"), Backend.mediaList(r.arr("images")));
            return detail(b, t, r);
        });
        b.on("POST", "/api/topicsV2/", r -> {
            List<JSONObject> blocks = r.arr("datas").toJavaList(JSONObject.class);
            blocks.sort(Comparator.comparingInt(o -> o.getIntValue("rank")));
            StringBuilder text = new StringBuilder();
            JSONArray imgs = new JSONArray();
            for (JSONObject o : blocks) {
                if (!str(o, "image").isEmpty()) imgs.add(Backend.media(o.getString("image")));
                else if (!str(o, "content").isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(o.getString("content"));
            }
            JSONObject t = create(b, r, text.toString(), imgs);
            t.put("product", r.i("product_id"));
            return obj("id", t.get("id"), "share_url", shareUrl(t));
        });
        b.on("GET", "/api/topics/(\\d+)/upvote/", r -> {
            JSONObject t = b.get("topics", r.id());
            boolean on = Backend.mark(t, "upvoters", r.me().getIntValue("id"), !Backend.in(t, "upvoters", r.uid()));
            return obj("is_upvoted", on, "upvote_no", Backend.ids(t, "upvoters").size(), "upvote_users", upvoteUsers(b, t, r.uid()));
        });
        b.on("PUT|DELETE", "/api/topics/(\\d+)/favorite/", r -> {
            Backend.mark(b.get("topics", r.id()), "favorers", r.me().getIntValue("id"), !r.method.equals("DELETE"));
            return obj();
        });
        b.on("POST", "/api/replies/", r -> {
            JSONObject me = r.me(), t = b.get("topics", r.i("topic"));
            int uid = me.getIntValue("id");
            JSONObject to = r.i("reply_to") > 0 ? b.find("replies", r.i("reply_to")) : null;
            JSONObject reply = b.add("replies", obj("topic", t.get("id"), "user", uid, "reply_to", to == null ? 0 : to.get("id"),
                    "content", r.s("content"), "images", Backend.mediaList(r.arr("images")), "created", Backend.now()));
            // Rule: the topic's author hears of every reply (type 0), a replied-to commenter of replies to them (type 2).
            notify(b, t.getIntValue("user"), uid, reply, 0);
            if (to != null && to.getIntValue("user") != t.getIntValue("user")) notify(b, to.getIntValue("user"), uid, reply, 2);
            return reply(b, reply, uid);
        });
        b.on("GET", "/api/topics/product/(\\d+)/", r -> Backend.page(Backend.newest(
                b.list("topics", t -> t.getIntValue("product") == r.id())), r, t -> item(b, t, r.uid())));

        b.on("GET", "/api/tagsV2/", r -> Backend.map(b.list("tags", t -> true), TopicRoutes::tag));
        b.on("GET", "/api/zones/", r -> {
            List<JSONObject> l = b.list("zones", z -> true);
            return Backend.results(l.size(), Backend.map(l, z -> obj("id", z.get("id"), "name", z.get("name"),
                    "icon_url", Backend.image(str(z, "icon")), "tags", zoneTags(b, z.getIntValue("id")))));
        });
        b.on("GET", "/api/zones/(\\d+)/", r -> {
            JSONObject z = b.get("zones", r.id());
            int zid = z.getIntValue("id"), tag = r.i("tag");
            List<JSONObject> l = Backend.newest(b.list("topics", t -> t.getIntValue("timeline") == 0 && zone(b, t) == zid
                    && (tag <= 0 || Backend.in(t, "tags", tag))));
            JSONArray doctors = new JSONArray();
            for (Object id : Backend.ids(z, "doctors")) {
                JSONObject e = b.find("experts", ((Number) id).intValue());
                if (e != null) doctors.add(ProductRoutes.expert(e));
            }
            return obj("id", zid, "name", z.get("name"), "icon_url", Backend.image(str(z, "icon")),
                    "is_favored", Backend.in(z, "favorers", r.uid()), "doctors", doctors, "tags", zoneTags(b, zid),
                    "topics", Backend.page(l, r, t -> item(b, t, r.uid())));
        });
        b.on("PUT|DELETE", "/api/zones/(\\d+)/favorite/", r -> {
            Backend.mark(b.get("zones", r.id()), "favorers", r.me().getIntValue("id"), !r.method.equals("DELETE"));
            return obj();
        });

        // Favourites: tab 0 plain topics, tab 3 diary entries, the old list both.
        b.on("GET", "/api/favor-topicsV2/", r -> favorites(b, r, 1));
        b.on("GET", "/api/favor-diary/", r -> favorites(b, r, 2));
        b.on("GET", "/api/favor-topics/", r -> favorites(b, r, 3));
    }

    private static JSONObject favorites(Backend b, Backend.Req r, int kinds) {
        int me = r.me().getIntValue("id");
        List<JSONObject> l = Backend.newest(b.list("topics", t -> Backend.in(t, "favorers", me)
                && ((kinds & (t.getIntValue("timeline") == 0 ? 1 : 2)) != 0)));
        return Backend.results(l.size(), Backend.page(l, r, t -> item(b, t, me)));
    }

    private static JSONObject create(Backend b, Backend.Req r, String content, JSONArray images) {
        JSONObject me = r.me();
        if (r.s("title").trim().isEmpty() && content.trim().isEmpty()) throw new Fail(200, 1, "内容不能为空");
        return b.add("topics", obj("user", me.get("id"), "title", r.s("title"), "content", content, "images", images,
                "tags", r.arr("tags"), "timeline", 0, "product", 0, "topic_title_type", me.getIntValue("user_type") == 1 ? 1 : 0,
                "pageview", 0, "upvoters", new JSONArray(), "favorers", new JSONArray(), "created", Backend.now()));
    }

    private static void notify(Backend b, int to, int from, JSONObject reply, int type) {
        if (to == from || to == 0) return;
        b.add("notifications", obj("user", to, "sender", from, "content", reply.get("content"), "images", reply.get("images"),
                "url", "jaltezo://topic?id=" + reply.get("topic"), "notification_type", type, "is_unread", true, "created", reply.get("created")));
    }

    static JSONObject tag(JSONObject t) { return obj("id", t.get("id"), "name", t.get("name")); }

    private static JSONArray zoneTags(Backend b, int zone) {
        return Backend.map(b.list("tags", t -> t.getIntValue("zone") == zone), TopicRoutes::tag);
    }

    /** A topic's zone: the zone of its first tag that has one (0 = none). */
    static int zone(Backend b, JSONObject t) {
        for (Object id : Backend.ids(t, "tags")) {
            JSONObject tag = b.find("tags", ((Number) id).intValue());
            if (tag != null && tag.getIntValue("zone") > 0) return tag.getIntValue("zone");
        }
        return 0;
    }

    static JSONArray banners(Backend b, String place) {
        return Backend.map(b.list("banners", x -> place.equals(x.getString("place"))), x -> obj("url", str(x, "url"),
                "type", x.getIntValue("type"), "title", str(x, "title"), "image_url", Backend.image(str(x, "image"))));
    }

    private static String shareUrl(JSONObject t) { return "http://api.beautyapp.example/api/m-topic/" + t.get("id") + "/"; }

    private static int replyCount(Backend b, JSONObject t) {
        return b.list("replies", x -> x.getIntValue("topic") == t.getIntValue("id")).size();
    }

    /** The app's TopicItem bean (a row in topic lists). Diary entries without a title use their treatment. */
    static JSONObject item(Backend b, JSONObject t, int viewer) {
        String title = str(t, "title");
        if (title.isEmpty() && t.getIntValue("timeline") > 0) {
            JSONArray names = DiaryRoutes.itemNames(b, b.find("timelines", t.getIntValue("timeline")));
            title = names.isEmpty() ? "" : names.getString(0);
        }
        JSONArray tags = new JSONArray();
        for (Object id : Backend.ids(t, "tags")) {
            JSONObject tag = b.find("tags", ((Number) id).intValue());
            if (tag != null) tags.add(tag(tag));
        }
        JSONObject u = b.user(t.getIntValue("user"), viewer);
        return obj("id", t.get("id"), "title", title, "content", str(t, "content"), "user", u, "is_followed", u.get("is_followed"),
                "topic_title_type", t.getIntValue("topic_title_type"), "last_modified", str(t, "created"),
                "images", Backend.images(Backend.ids(t, "images")), "tags", tags, "comment_no", replyCount(b, t),
                "favor_no", Backend.ids(t, "upvoters").size(), "pageview", t.getIntValue("pageview"), "is_diary", 0);
    }

    private static JSONArray upvoteUsers(Backend b, JSONObject t, int viewer) {
        JSONArray users = new JSONArray();
        for (Object id : Backend.ids(t, "upvoters")) users.add(b.user(((Number) id).intValue(), viewer));
        JSONArray l = new JSONArray();
        l.add(obj("user_list", users));
        return l;
    }

    private static JSONObject reply(Backend b, JSONObject x, int viewer) {
        JSONObject to = x.getIntValue("reply_to") > 0 ? b.find("replies", x.getIntValue("reply_to")) : null;
        return obj("id", x.get("id"), "topic_id", x.get("topic"), "content", str(x, "content"), "reply_time", str(x, "created"),
                "user", b.user(x.getIntValue("user"), viewer), "at_user", to == null ? null : b.user(to.getIntValue("user"), viewer),
                "images", Backend.images(Backend.ids(x, "images")));
    }

    /** The app's TopicDetail bean; replies are paged by offset, oldest first (floors). A first page counts a view. */
    static JSONObject detail(Backend b, JSONObject t, Backend.Req r) {
        int id = t.getIntValue("id"), me = r.uid();
        if (r.method.equals("GET") && r.i("offset") == 0) t.put("pageview", t.getIntValue("pageview") + 1);
        JSONObject d = item(b, t, me);
        List<JSONObject> replies = b.list("replies", x -> x.getIntValue("topic") == id);
        JSONArray ps = new JSONArray();
        for (Object o : Backend.ids(t, "postscripts")) {
            JSONObject p = (JSONObject) o;
            ps.add(obj("content", str(p, "content"), "created_time", str(p, "created"), "images", Backend.images(Backend.ids(p, "images"))));
        }
        List<JSONObject> rel = b.list("topics", x -> x.getIntValue("id") != id && x.getIntValue("timeline") == 0
                && zone(b, x) == zone(b, t) && !Backend.ids(x, "images").isEmpty());
        JSONArray relatives = new JSONArray();
        for (JSONObject x : Backend.newest(rel).subList(0, Math.min(2, rel.size())))
            relatives.add(obj("id", x.get("id"), "title", str(x, "title"), "images", Backend.images(Backend.ids(x, "images"))));
        JSONObject tl = t.getIntValue("timeline") > 0 ? b.find("timelines", t.getIntValue("timeline")) : null;
        d.put("created_time", str(t, "created"));
        d.put("is_favored", Backend.in(t, "favorers", me));
        d.put("is_upvoted", Backend.in(t, "upvoters", me));
        d.put("upvote_no", Backend.ids(t, "upvoters").size());
        d.put("share_url", shareUrl(t));
        d.put("upvote_users", upvoteUsers(b, t, me));
        d.put("postscripts", ps);
        d.put("replies", Backend.page(replies, r, x -> reply(b, x, me)));
        d.put("timeline", tl == null ? null : obj("id", tl.get("id"), "hospital", DiaryRoutes.hospitalRef(b, tl),
                "items", DiaryRoutes.itemNames(b, tl)));
        d.put("relatives", relatives);
        return d;
    }
}
