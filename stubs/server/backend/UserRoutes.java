// Stand-in for the app's back end: accounts (verify code, login, oauth, logout, profile), cities,
// notifications, personal pages, follows, IM accounts, red badges and the splash advert.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static backend.Backend.Fail;
import static backend.Backend.obj;
import static backend.Backend.str;

final class UserRoutes {
    private UserRoutes() { }

    static void register(Backend b) {
        b.on("GET", "/api/advert/", r -> b.db.getJSONObject("advert"));

        b.on("POST", "/foundation/send-verify-code/", r -> {
            String phone = r.s("username").trim();
            if (phone.isEmpty()) throw new Fail(200, 1, "请输入手机号");
            b.db.getJSONObject("codes").put(phone, String.format("%06d", b.rnd.nextInt(1000000)));
            return obj();
        });
        b.on("POST", "/foundation/login/", r -> {
            String phone = r.s("username").trim(), code = b.db.getJSONObject("codes").getString(phone);
            if (code == null || !code.equals(r.s("verify_code").trim())) throw new Fail(200, 1, "验证码错误");
            List<JSONObject> found = b.list("users", u -> phone.equals(u.getString("username")));
            boolean isNew = found.isEmpty();
            JSONObject u = isNew ? newUser(b, phone, "昵称未设置", "", 0) : found.get(0);
            return loginResult(b, u, isNew);
        });
        b.on("POST", "/foundation/oauth/", r -> {
            String platform = r.s("social_platform"), openid = r.s("openid");
            if (platform.isEmpty() || openid.isEmpty()) throw new Fail(200, 1, "授权失败");
            List<JSONObject> found = b.list("users", u -> platform.equals(u.getString("platform")) && openid.equals(u.getString("openid")));
            boolean isNew = found.isEmpty();
            JSONObject u = isNew ? null : found.get(0);
            if (isNew) {
                String nick = first(r, "nickname", "screen_name");
                String gender = r.s("gender");
                u = newUser(b, platform.toLowerCase() + "_" + openid, nick.isEmpty() ? "昵称未设置" : nick,
                        first(r, "user_avatar", "profile_image_url"),
                        gender.equals("1") ? 1 : 0);
                u.put("platform", platform);
                u.put("openid", openid);
            }
            return loginResult(b, u, isNew);
        });
        b.on("GET", "/foundation/logout/", r -> {
            // The app clears its own token before this call, so usually none arrives; drop the one given, if any.
            if (r.token != null) b.db.getJSONObject("tokens").remove(r.token);
            return obj();
        });
        b.on("GET", "/foundation/users/(\\d+)/", r -> b.user(b.get("users", r.id()).getIntValue("id"), r.uid()));
        b.on("PUT", "/foundation/user-modify/", r -> {
            JSONObject u = r.me();
            for (String k : new String[]{"nickname", "years", "skin_type"}) if (r.has(k)) u.put(k, r.s(k));
            if (r.has("gender")) u.put("gender", r.i("gender"));
            if (r.has("avatar")) u.put("avatar", Backend.media(r.s("avatar")));
            if (r.has("city")) {
                u.put("city_pinyin", r.s("city"));
                u.put("city", cityName(b, r.s("city")));
            }
            return b.user(r.uid(), r.uid());
        });
        b.on("GET", "/foundation/username/([^/]+)/", r -> {
            String name = r.g[0];
            List<JSONObject> l = b.list("users", u -> name.equalsIgnoreCase(str(u, "username")) || name.equalsIgnoreCase(str(u, "im_username")));
            if (l.isEmpty()) throw new Fail(404, 404, "用户不存在");
            return b.user(l.get(0).getIntValue("id"), r.uid());
        });
        b.on("GET", "/foundation/cities/", r -> {
            TreeMap<String, JSONArray> groups = new TreeMap<>();
            for (Object o : b.col("cities")) {
                JSONObject c = (JSONObject) o;
                String initial = str(c, "pinyin").substring(0, 1).toUpperCase();
                groups.computeIfAbsent(initial, k -> new JSONArray()).add(obj("name", c.getString("name"), "pinyin", c.getString("pinyin")));
            }
            JSONArray out = new JSONArray();
            groups.forEach((k, v) -> out.add(obj("title", k, "initial", k, "cities", v)));
            return out;
        });
        b.on("GET", "/foundation/notifications/", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> l = Backend.newest(b.list("notifications", n -> n.getIntValue("user") == me));
            JSONArray rows = Backend.page(l, r, n -> obj("id", n.get("id"), "url", str(n, "url"), "content", str(n, "content"),
                    "created_time", str(n, "created"), "sender", b.user(n.getIntValue("sender"), me),
                    "images", Backend.images(Backend.ids(n, "images")), "notification_type", n.getIntValue("notification_type"),
                    "is_unread", n.getBooleanValue("is_unread")));
            for (JSONObject n : l) n.put("is_unread", false);
            return Backend.results(l.size(), rows);
        });

        b.on("GET", "/api/personal-page/(\\d+)/", r -> {
            int uid = b.get("users", r.id()).getIntValue("id");
            return obj("page_user", b.user(uid, r.uid()), "sum_topics", posts(b, uid).size(),
                    "sum_activities", applied(b, uid).size(), "sum_follows", Backend.ids(b.find("users", uid), "follows").size(),
                    "sum_fans", fans(b, uid).size(), "is_followed", r.user != null && Backend.in(r.user, "follows", uid));
        });
        b.on("GET", "/api/personal-page/topicsV2/(\\d+)/", r -> Backend.page(posts(b, r.id()), r,
                t -> t.containsKey("start_time") ? DiaryRoutes.item(b, t, r.uid()) : TopicRoutes.item(b, t, r.uid())));
        b.on("GET", "/api/personal-page/activities/(\\d+)/", r -> Backend.page(applied(b, r.id()), r, DiaryRoutes::activityItem));
        b.on("GET", "/api/personal-page/follows/(\\d+)/", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object id : Backend.ids(b.get("users", r.id()), "follows")) l.add(b.find("users", ((Number) id).intValue()));
            l.removeIf(x -> x == null);
            return Backend.page(l, r, u -> b.user(u.getIntValue("id"), r.uid()));
        });
        b.on("GET", "/api/personal-page/fans/(\\d+)/", r -> Backend.page(fans(b, r.id()), r, u -> b.user(u.getIntValue("id"), r.uid())));
        b.on("GET", "/api/user-follow/(\\d+)/", r -> {
            JSONObject me = r.me();
            int uid = b.get("users", r.id()).getIntValue("id");
            if (uid == r.uid()) throw new Fail(200, 1, "您不能关注自己~");
            boolean on = Backend.mark(me, "follows", uid, !Backend.in(me, "follows", uid));
            return obj("success", true, "status", on ? 1 : 0);
        });
        b.on("GET", "/api/im/user/", r -> {
            JSONObject u = r.me();
            if (str(u, "im_username").isEmpty()) u.put("im_username", str(u, "username").toLowerCase());
            if (str(u, "im_password").isEmpty()) u.put("im_password", Long.toHexString(b.rnd.nextLong() & Long.MAX_VALUE));
            return obj("im_username", u.getString("im_username"), "im_password", u.getString("im_password"));
        });
        b.on("GET", "/api/red-badges/", r -> {
            int me = r.me().getIntValue("id");
            return obj("my_message", b.list("notifications", n -> n.getIntValue("user") == me && n.getBooleanValue("is_unread")).size(),
                    "my_application", b.list("applications", a -> a.getIntValue("user") == me && a.getBooleanValue("is_unread")).size());
        });
    }

    private static String first(Backend.Req r, String... keys) {
        for (String k : keys) if (!r.s(k).isEmpty()) return r.s(k);
        return "";
    }

    static JSONObject newUser(Backend b, String username, String nickname, String avatar, int gender) {
        return b.add("users", obj("username", username, "nickname", nickname,
                "avatar", avatar.isEmpty() ? b.db.getString("default_avatar") : avatar, "city", "", "city_pinyin", "",
                "gender", gender, "skin_type", "", "years", "", "user_type", 0, "follows", new JSONArray(), "created", Backend.now()));
    }

    private static JSONObject loginResult(Backend b, JSONObject u, boolean isNew) {
        int id = u.getIntValue("id");
        return obj("token", b.token(id), "is_new", isNew, "user", b.user(id, id));
    }

    static String cityName(Backend b, String pinyin) {
        for (JSONObject c : b.list("cities", c -> pinyin.equals(c.getString("pinyin")))) return c.getString("name");
        return pinyin;
    }

    /** A user's posts on the personal page: own topics and own diaries, newest first. */
    private static List<JSONObject> posts(Backend b, int uid) {
        List<JSONObject> l = b.list("topics", t -> t.getIntValue("user") == uid && t.getIntValue("timeline") == 0);
        l.addAll(b.list("timelines", t -> t.getIntValue("user") == uid));
        return Backend.newest(l);
    }

    private static List<JSONObject> applied(Backend b, int uid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : Backend.newest(b.list("applications", a -> a.getIntValue("user") == uid))) {
            JSONObject act = b.find("activities", a.getIntValue("activity"));
            if (act != null && !l.contains(act)) l.add(act);
        }
        return l;
    }

    private static List<JSONObject> fans(Backend b, int uid) {
        return b.list("users", u -> Backend.in(u, "follows", uid));
    }
}
