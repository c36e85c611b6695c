// Stand-in for the app's back end: product library (banners, categories, lists, detail, comments,
// related products, favourites), star comments shared with institutions, experts and organizations.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

import static backend.Backend.Fail;
import static backend.Backend.obj;
import static backend.Backend.str;

final class ProductRoutes {
    private ProductRoutes() { }

    static void register(Backend b) {
        b.on("GET", "/product/banner/", r -> TopicRoutes.banners(b, "product"));
        b.on("GET", "/product/categories/", r -> Backend.map(b.list("product_categories", c -> true), c -> obj("id", c.get("id"),
                "name", c.get("name"), "second_categories", Backend.map(Backend.ids(c, "second").toJavaList(JSONObject.class),
                        s -> obj("id", s.get("id"), "name", s.get("name"), "first_category", c.get("id"))))));
        b.on("GET", "/product/showlist/first-category/(\\d+)/second-category/(\\d+)/", r -> {
            int f = r.id(), s = r.id2();
            JSONObject cat = b.find("product_categories", f);
            JSONArray firsts = Backend.map(b.list("product_categories", c -> true),
                    c -> obj("id", c.get("id"), "name", c.get("name"), "rank", "", "is_target", c.getIntValue("id") == f));
            JSONArray seconds = cat == null ? new JSONArray() : Backend.map(Backend.ids(cat, "second").toJavaList(JSONObject.class),
                    x -> obj("id", x.get("id"), "name", x.get("name"), "rank", "", "is_target", x.getIntValue("id") == s));
            List<JSONObject> l = ranked(b, b.list("products", p -> (f == 0 || first(b, p) == f) && (s == 0 || p.getIntValue("second") == s)));
            return obj("first_category", firsts, "second_category", seconds, "product_list", Backend.page(l, r, p -> product(b, p, r.uid())));
        });
        b.on("GET", "/product/showdetail/(\\d+)/", r -> product(b, b.get("products", r.id()), r.uid()));
        b.on("GET", "/product/comment/showlist/(\\d+)/", r -> Backend.page(comments(b, "product", r.id()), r, c -> comment(b, c, r.uid())));
        b.on("POST", "/product/comment/", r -> addComment(b, r, "product"));
        b.on("GET", "/product/relevant/(\\d+)/", r -> {
            JSONObject p = b.get("products", r.id());
            return Backend.page(ranked(b, b.list("products", x -> x != p && x.getIntValue("second") == p.getIntValue("second"))),
                    r, x -> product(b, x, r.uid()));
        });
        b.on("GET", "/product/favor/", r -> {
            int me = r.me().getIntValue("id");
            return Backend.page(b.list("products", p -> Backend.in(p, "favorers", me)), r, p -> product(b, p, me));
        });
        b.on("POST", "/product/favor/", r -> {
            Backend.mark(b.get("products", r.i("product_id")), "favorers", r.me().getIntValue("id"), true);
            return obj();
        });
        b.on("DELETE", "/product/favor/(\\d+)/", r -> {
            Backend.mark(b.get("products", r.id()), "favorers", r.me().getIntValue("id"), false);
            return obj();
        });

        b.on("GET", "/api/doctors/", r -> {
            List<JSONObject> l = b.list("experts", e -> true);
            return Backend.results(l.size(), Backend.page(l, r, ProductRoutes::expert));
        });
        b.on("GET", "/api/doctors/(\\d+)/", r -> {
            JSONObject e = b.get("experts", r.id());
            int user = e.getIntValue("user");
            JSONObject d = expert(e);
            d.put("gender", str(e, "gender"));
            d.put("strengths", str(e, "strengths"));
            d.put("introduction", str(e, "introduction"));
            d.put("images", Backend.images(Backend.ids(e, "images")));
            d.put("topics", Backend.map(Backend.newest(b.list("topics", t -> user > 0 && t.getIntValue("user") == user
                    && t.getIntValue("timeline") == 0)), t -> TopicRoutes.item(b, t, r.uid())));
            return d;
        });
        b.on("GET", "/api/organizations/", r -> {
            List<JSONObject> l = b.list("organizations", o -> true);
            return Backend.results(l.size(), Backend.page(l, r, o -> obj("id", o.get("id"), "name", str(o, "name"),
                    "avatar", str(o, "avatar"), "address", str(o, "address"))));
        });
        b.on("GET", "/api/organizations/(\\d+)/", r -> {
            JSONObject o = b.get("organizations", r.id());
            return obj("id", o.get("id"), "name", str(o, "name"), "avatar", str(o, "avatar"), "address", str(o, "address"),
                    "introduction", str(o, "introduction"), "images", Backend.images(Backend.ids(o, "images")));
        });
    }

    private static int first(Backend b, JSONObject p) {
        for (JSONObject c : b.list("product_categories", c -> true))
            for (JSONObject s : Backend.ids(c, "second").toJavaList(JSONObject.class))
                if (s.getIntValue("id") == p.getIntValue("second")) return c.getIntValue("id");
        return 0;
    }

    private static String categoryName(Backend b, JSONObject p) {
        for (JSONObject c : b.list("product_categories", c -> true))
            for (JSONObject s : Backend.ids(c, "second").toJavaList(JSONObject.class))
                if (s.getIntValue("id") == p.getIntValue("second")) return s.getString("name");
        return "";
    }

    /** Best rated first, then most commented: the library's ranking. */
    private static List<JSONObject> ranked(Backend b, List<JSONObject> l) {
        l.sort(Comparator.comparingDouble((JSONObject p) -> -grade(b, "product", p.getIntValue("id")))
                .thenComparingInt(p -> -comments(b, "product", p.getIntValue("id")).size()).thenComparingInt(p -> p.getIntValue("id")));
        return l;
    }

    /** The app's Product bean. */
    static JSONObject product(Backend b, JSONObject p, int viewer) {
        int id = p.getIntValue("id");
        return obj("id", id, "name", str(p, "name"), "description", str(p, "description"), "specs", str(p, "specs"),
                "price", str(p, "price"), "brand", str(p, "brand"), "category", categoryName(b, p),
                "is_favored", Backend.in(p, "favorers", viewer), "grade_average", grade(b, "product", id),
                "comment_count", comments(b, "product", id).size(), "image_url", Backend.image(str(p, "image")));
    }

    /** Star comments on a product or an institution (kind "product" / "hospital"), newest first. */
    static List<JSONObject> comments(Backend b, String kind, int id) {
        return Backend.newest(b.list("comments", c -> c.getIntValue(kind) == id));
    }

    static float grade(Backend b, String kind, int id) {
        List<JSONObject> l = comments(b, kind, id);
        float sum = 0;
        for (JSONObject c : l) sum += c.getIntValue("grade");
        return l.isEmpty() ? 0 : Math.round(sum * 10 / l.size()) / 10f;
    }

    static JSONObject comment(Backend b, JSONObject c, int viewer) {
        return obj("id", c.get("id"), "content", str(c, "content"), "grade", c.getIntValue("grade"), "user", b.user(c.getIntValue("user"), viewer));
    }

    static Object addComment(Backend b, Backend.Req r, String kind) {
        int me = r.me().getIntValue("id");
        JSONObject target = b.get(kind.equals("product") ? "products" : "hospitals", r.i(kind + "_id"));
        if (r.s("content").isEmpty()) throw new Fail(200, 1, "请输入点评内容");
        int grade;
        try { grade = Math.round(Float.parseFloat(r.s("grade"))); } catch (NumberFormatException e) { grade = 5; }
        JSONObject c = b.add("comments", obj(kind, target.get("id"), "user", me, "content", r.s("content"),
                "grade", Math.max(1, Math.min(5, grade)), "created", Backend.now()));
        return obj("id", c.get("id"));
    }

    /** The app's Expert bean. */
    static JSONObject expert(JSONObject e) {
        return obj("id", e.get("id"), "avatar", str(e, "avatar"), "name", str(e, "name"), "organization", str(e, "organization"),
                "titles", Backend.ids(e, "titles"), "is_expert", true, "expert_tag_name", str(e, "expert_tag_name"),
                "doctor_tag_name", str(e, "doctor_tag_name"), "star_user_tag_name", str(e, "star_user_tag_name"));
    }
}
