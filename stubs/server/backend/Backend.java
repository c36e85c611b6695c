// Stand-in for the app's back end (tests and local runs only): one small server for every host the
// app names. A plain socket front takes proxy-form requests and CONNECT tunnels; plain requests go to
// an internal HttpServer, tunnels to an internal HttpsServer (one self-signed certificate for the https hosts).
// Both route by path only. State is in memory, seeded from data.json (system property backend.data).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public interface Handler { Object handle(Req r) throws Exception; }

    /** An answer the app must see as an error: HTTP status plus the envelope's error and message. */
    public static class Fail extends RuntimeException {
        final int status, code;
        Fail(int status, int code, String msg) { super(msg); this.status = status; this.code = code; }
    }

    static final class Raw {
        final String type; final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    private static final class Route {
        final Pattern method, path; final Handler h;
        Route(String m, String p, Handler h) { method = Pattern.compile(m); path = Pattern.compile(p); this.h = h; }
    }

    public static final String MEDIA = "http://media.app.example/";
    private static SSLContext ssl;

    final JSONObject db;
    final Map<String, byte[]> files = new HashMap<>();
    final Random rnd = new Random();
    private final List<Route> routes = new ArrayList<>();
    private final File imgDir;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend"); t.setDaemon(true); return t;
    });
    private ServerSocket front;
    private HttpServer http;
    private HttpsServer https;

    /** Creates the TLS context (and one engine) now: inside Robolectric this must run before Conscrypt is installed. */
    public static synchronized void prepareTls() {
        if (ssl != null) return;
        String path = System.getProperty("app.tls.keystore");
        if (path == null || !new File(path).isFile()) return;
        try (InputStream in = new FileInputStream(path)) {
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pw);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
            c.init(kmf.getKeyManagers(), null, null);
            c.createSSLEngine();
            ssl = c;
        } catch (Exception e) {
            throw new RuntimeException("TLS keystore " + path, e);
        }
    }

    public static Backend start(int port) {
        prepareTls();
        try {
            Backend b = new Backend();
            b.listen(port);
            return b;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on 127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }

    public int port() { return front.getLocalPort(); }

    public void stop() {
        try { front.close(); } catch (IOException ignored) { }
        http.stop(0);
        if (https != null) https.stop(0);
        pool.shutdownNow();
    }

    /** The code last "sent" to this phone by /foundation/send-verify-code/, or null. */
    public String verifyCode(String phone) {
        synchronized (db) { return db.getJSONObject("codes").getString(phone); }
    }

    /** A copy of the whole state (collections, tokens, codes, upload names). */
    public JSONObject state() {
        synchronized (db) { return JSON.parseObject(JSON.toJSONString(db, SerializerFeature.DisableCircularReferenceDetect)); }
    }

    /** Issues a login token for a user, as a login would (for tests that start signed in). */
    public String tokenFor(int userId) {
        synchronized (db) { return token(userId); }
    }

    /** The bytes of an uploaded file, by the filename the upload returned ("upload/x.jpg" or "x.jpg"). */
    public byte[] uploaded(String filename) {
        synchronized (db) { return files.get(filename.substring(filename.lastIndexOf('/') + 1)); }
    }

    Backend() throws IOException {
        File data = new File(System.getProperty("backend.data", "stubs/server/data.json")).getAbsoluteFile();
        db = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        for (String k : new String[]{"codes", "tokens"}) if (db.getJSONObject(k) == null) db.put(k, new JSONObject());
        File d = new File(data.getParentFile(), "img");
        imgDir = d.isDirectory() ? d : new File("stubs/server/img");
        on("POST", "/foundation/upload/", this::upload);
        on("GET", "/upload/([^/]+)", r -> image(files.get(r.g[0])));
        on("GET", "/img/([^/]+)", r -> image(readImg(r.g[0])));
        on("GET", "/api/tos/", r -> html("服务协议", db.getJSONObject("pages").getString("tos")));
        UserRoutes.register(this);
        TopicRoutes.register(this);
        DiaryRoutes.register(this);
        ProductRoutes.register(this);
    }

    /** Registers a handler: method and path are regular expressions; path groups land in Req.g. */
    void on(String method, String path, Handler h) { routes.add(new Route(method, path, h)); }

    // ---------------------------------------------------------------- sockets

    private void listen(int port) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
        if (ssl != null) {
            https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::exchange);
            https.setExecutor(pool);
            https.start();
        }
        front = new ServerSocket(port, 50, lo);
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket c = front.accept();
                    pool.execute(() -> tunnel(c));
                } catch (IOException e) { /* closed */ }
            }
        });
    }

    /** Reads the request line; CONNECT gets "200 Connection established" and goes to TLS, the rest to plain HTTP. */
    private void tunnel(Socket c) {
        try (Socket client = c) {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            byte[] head;
            int target;
            if (line.startsWith("CONNECT ")) {
                while (true) { String h = readLine(in); if (h == null || h.isEmpty()) break; }
                if (https == null) return;
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                head = new byte[0];
                target = https.getAddress().getPort();
            } else {
                head = (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
                target = http.getAddress().getPort();
            }
            try (Socket up = new Socket(InetAddress.getLoopbackAddress(), target)) {
                up.getOutputStream().write(head);
                pool.execute(() -> {
                    try { copy(in, up.getOutputStream()); up.shutdownOutput(); } catch (IOException ignored) { }
                });
                copy(up.getInputStream(), client.getOutputStream());
            }
        } catch (Exception ignored) { }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch; (ch = in.read()) != -1; ) {
            if (ch == '\n') return sb.toString();
            if (ch != '\r') sb.append((char) ch);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) { out.write(buf, 0, n); out.flush(); }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Req r = new Req(ex);
            synchronized (db) {
                Integer uid = r.token == null ? null : db.getJSONObject("tokens").getInteger(r.token);
                r.user = uid == null ? null : find("users", uid);
                Object out = dispatch(r);
                if (out instanceof Raw) { type = ((Raw) out).type; body = ((Raw) out).body; }
                else body = envelope(0, "", out);
            }
        } catch (Fail f) {
            status = f.status;
            body = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = envelope(500, "服务器错误", null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private Object dispatch(Req r) throws Exception {
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(r.path);
            if (m.matches() && rt.method.matcher(r.method).matches()) {
                r.g = new String[m.groupCount()];
                for (int i = 0; i < r.g.length; i++) r.g[i] = m.group(i + 1);
                return rt.h.handle(r);
            }
        }
        // images at the fixed addresses the app names itself get a seed placeholder
        if (r.method.equals("GET") && r.path.matches(".*\\.(?i)(png|jpe?g|gif)$")) return image(readImg("p1.png"));
        throw new Fail(404, 404, "不存在");
    }

    private static byte[] envelope(int error, String message, Object data) {
        JSONObject o = obj("error", error, "message", message, "data", data);
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    /** One request: path groups, query and form fields (merged), uploaded files, and the user its token names. */
    public static final class Req {
        final String method, path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final String token;
        JSONObject user;
        String[] g;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (body.length > 0) form(new String(body, StandardCharsets.ISO_8859_1));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? null : auth.replaceFirst("^\\S+\\s+", "").trim();
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
            }
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        private void multipart(byte[] body, String boundary) {
            byte[] b = new byte[body.length + 2];
            b[0] = '\r'; b[1] = '\n';
            System.arraycopy(body, 0, b, 2, body.length);
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
            for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
                int start = pos + delim.length;
                if (start + 1 >= b.length || b[start] == '-') break;
                start += 2;
                int next = indexOf(b, delim, start), hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || hEnd < 0) break;
                String headers = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, hEnd + 4, next);
                Matcher n = name.matcher(headers), f = file.matcher(headers);
                if (n.find()) {
                    if (f.find()) { files.put(n.group(1), content); fileNames.put(n.group(1), f.group(1)); }
                    else p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] a, byte[] t, int from) {
            outer:
            for (int i = from; i <= a.length - t.length; i++) {
                for (int j = 0; j < t.length; j++) if (a[i + j] != t[j]) continue outer;
                return i;
            }
            return -1;
        }

        public String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        public boolean has(String k) { return p.containsKey(k); }
        public int i(String k) {
            try { return (int) Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { return 0; }
        }
        public int id() { return Integer.parseInt(g[0]); }
        public int id2() { return Integer.parseInt(g[1]); }

        /** A list field, sent as one form field holding a JSON array string (e.g. tags=[5]). */
        public JSONArray arr(String k) {
            String v = s(k).trim();
            if (v.isEmpty()) return new JSONArray();
            try { return JSON.parseArray(v); } catch (Exception e) { JSONArray a = new JSONArray(); a.add(v); return a; }
        }

        /** The signed-in user, or HTTP 401. */
        public JSONObject me() {
            if (user == null) throw new Fail(401, 401, "请先登录");
            return user;
        }

        public int uid() { return user == null ? 0 : user.getIntValue("id"); }
    }

    // ---------------------------------------------------------------- uploads and media

    private Object upload(Req r) {
        byte[] bytes = r.files.get("file");
        if (bytes == null) throw new Fail(200, 1, "没有文件");
        String orig = r.fileNames.getOrDefault("file", "");
        String ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = Long.toHexString(System.currentTimeMillis()) + Integer.toHexString(rnd.nextInt(0xffff)) + ext;
        files.put(name, bytes);
        col("uploads").add(name);
        return obj("filename", "upload/" + name);
    }

    private byte[] readImg(String name) throws IOException {
        File f = new File(imgDir, name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** Serves image bytes; an unknown one is not found. */
    private Raw image(byte[] b) throws IOException {
        if (b == null) throw new Fail(404, 404, "不存在");
        String type = b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' ? "image/png"
                : b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "image/jpeg"
                : b.length > 3 && b[0] == 'G' && b[1] == 'I' ? "image/gif" : "application/octet-stream";
        return new Raw(type, b);
    }

    static Raw html(String title, String text) {
        String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text.replace("\n", "</p><p>") + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- state helpers

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    JSONArray col(String n) {
        JSONArray a = db.getJSONArray(n);
        if (a == null) db.put(n, a = new JSONArray());
        return a;
    }

    JSONObject find(String n, int id) {
        for (Object o : col(n)) if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        return null;
    }

    /** The record, or a 404 the app sees as a failure. */
    JSONObject get(String n, int id) {
        JSONObject o = find(n, id);
        if (o == null) throw new Fail(404, 404, "不存在");
        return o;
    }

    List<JSONObject> list(String n, Predicate<JSONObject> f) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : col(n)) if (f.test((JSONObject) o)) l.add((JSONObject) o);
        return l;
    }

    /** Newest first: by "created", then by id. */
    static List<JSONObject> newest(List<JSONObject> l) {
        l.sort(Comparator.comparing((JSONObject o) -> str(o, "created")).thenComparing(o -> o.getIntValue("id")).reversed());
        return l;
    }

    JSONObject add(String n, JSONObject o) {
        int max = 0;
        for (Object x : col(n)) max = Math.max(max, ((JSONObject) x).getIntValue("id"));
        o.put("id", max + 1);
        col(n).add(o);
        return o;
    }

    /** One page (10 rows from the request's offset), each row rendered by f. */
    static JSONArray page(List<JSONObject> l, Req r, Function<JSONObject, Object> f) {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, r.i("offset")); i < Math.min(l.size(), Math.max(0, r.i("offset")) + 10); i++) a.add(f.apply(l.get(i)));
        return a;
    }

    static JSONArray map(List<JSONObject> l, Function<JSONObject, Object> f) {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.add(f.apply(o));
        return a;
    }

    /** Django-style list envelope used by several screens. */
    static JSONObject results(int count, JSONArray rows) {
        return obj("count", count, "next", null, "previous", null, "results", rows);
    }

    static String str(JSONObject o, String k) { String s = o == null ? null : o.getString(k); return s == null ? "" : s; }

    static JSONArray ids(JSONObject o, String f) {
        JSONArray a = o.getJSONArray(f);
        if (a == null) o.put(f, a = new JSONArray());
        return a;
    }

    static boolean in(JSONObject o, String f, int id) {
        for (Object x : ids(o, f)) if (((Number) x).intValue() == id) return true;
        return false;
    }

    /** Adds or removes id in the id list o[f]; returns on. */
    static boolean mark(JSONObject o, String f, int id, boolean on) {
        ids(o, f).removeIf(x -> ((Number) x).intValue() == id);
        if (on) ids(o, f).add(id);
        return on;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    /** A file name or path the app sent becomes a full media URL on this server. */
    static String media(String f) {
        return f == null || f.isEmpty() || f.startsWith("http") ? f : MEDIA + (f.startsWith("/") ? f.substring(1) : f);
    }

    static JSONArray mediaList(JSONArray a) {
        JSONArray out = new JSONArray();
        for (Object o : a) if (o != null && !o.toString().isEmpty()) out.add(media(o.toString()));
        return out;
    }

    /** The app's Image bean: one URL in every size. */
    static JSONObject image(String url) {
        return obj("small", url, "thumbnail", url, "medium", url, "large", url, "big", url);
    }

    static JSONArray images(JSONArray urls) {
        JSONArray a = new JSONArray();
        if (urls != null) for (Object u : urls) a.add(image(String.valueOf(u)));
        return a;
    }

    String token(int uid) {
        String t = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        db.getJSONObject("tokens").put(t, uid);
        return t;
    }

    /** The app's User bean as seen by viewer (0 = nobody). */
    JSONObject user(int id, int viewer) {
        JSONObject u = find("users", id);
        if (u == null) u = obj("id", id, "nickname", "已注销");
        JSONObject v = obj("id", id, "gender", u.getIntValue("gender"), "user_type", u.getIntValue("user_type"));
        for (String k : new String[]{"username", "nickname", "avatar", "city", "city_pinyin", "skin_type", "years",
                "expert_tag_name", "doctor_tag_name", "star_user_tag_name"}) v.put(k, str(u, k));
        JSONObject me = viewer == 0 ? null : find("users", viewer);
        v.put("is_followed", me != null && in(me, "follows", id));
        return v;
    }
}
