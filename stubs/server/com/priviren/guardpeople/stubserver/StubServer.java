/*
 * Stand-in for the app's own API server (the hosts on port 9528 named in the code are not reachable here).
 * A small working replacement, in memory, on 127.0.0.1 (JDK HttpServer, JSON through Gson). It serves the
 * paths the app posts to: SMS code, login and phone binding by code, scan results (stored, and listed near
 * a point), HTTP answers of probed hosts, comments by area, the online fingerprint check, and files put
 * for download. The SMS gateway is stood in for too: issued codes are printed and readable through
 * lastCode(phone).
 */
package com.priviren.guardpeople.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priviren.guardpeople.core.FingerPrint;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    private static final String API = "/dtpt/html/index1.php/";
    private static final double NEAR_METRES = 5000;
    /** The phones' SMS inboxes: the last code sent to each phone, by any server. */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();

    /** A user account, created per phone on its first login. */
    public static final class User {
        private final String phone, userid, nickname;
        private volatile String token;
        private volatile int bindflag;

        User(String phone, String userid) {
            this.phone = phone;
            this.userid = userid;
            this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }

        public String phone() { return phone; }
        public String userid() { return userid; }
        public String nickname() { return nickname; }
        public String token() { return token; }
        public int bindflag() { return bindflag; }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private final List<JsonObject> scans = new CopyOnWriteArrayList<>();
    private final List<JsonObject> responseInfos = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves these bytes at this path (GET or POST), e.g. the update apk. */
    public void serveFile(String path, byte[] bytes) {
        files.put(path, bytes.clone());
    }

    /** The last SMS code sent to this phone, or null. */
    public static String lastCode(String phone) {
        return SMS.get(phone);
    }

    public User user(String phone) {
        return users.get(phone);
    }

    public List<JsonObject> scans() {
        return copies(scans);
    }

    public List<JsonObject> responseInfos() {
        return copies(responseInfos);
    }

    /** The comments of this area, newest first. */
    public List<JsonObject> comments(String area) {
        return copies(comments.getOrDefault(area, new ArrayList<JsonObject>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file = files.get(path);
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            JsonElement parsed = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject in = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonObject out;
            switch (path) {
                case API + "smscode/get": out = smsCode(in); break;
                case API + "login": out = login(in); break;
                case API + "bindphone": out = bindPhone(in); break;
                case API + "scanresult/post": scans.add(in); out = result("0", "ok"); break;
                case API + "scanresult/get": out = scansNear(in); break;
                case API + "responseinfo/post": responseInfos.add(in); out = result("0", "ok"); break;
                case API + "querycomment": out = list(comments.getOrDefault(str(in, "area"), new ArrayList<JsonObject>())); break;
                case API + "comment/post": out = postComment(in); break;
                case "/fingers/": out = new JsonObject();
                    out.addProperty("code", FingerPrint.fingerPrint(str(in, "headers"), str(in, "body")) == 0 ? "0" : "1");
                    break;
                default: send(ex, 404, result("404", "not found")); return;
            }
            send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 400, result("400", String.valueOf(e.getMessage())));
        }
    }

    private JsonObject smsCode(JsonObject in) {
        String phone = str(in, "phone");
        if (phone.isEmpty()) return result("1", "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        SMS.put(phone, code);
        System.out.println("StubServer: SMS code for " + phone + ": " + code);
        return result("0", "验证码已发送");
    }

    private JsonObject login(JsonObject in) {
        String phone = str(in, "phone");
        JsonObject out = new JsonObject();
        if (phone.isEmpty() || !str(in, "smscode").equals(codes.get(phone))) {
            out.addProperty("status", "0");
            out.addProperty("errorcode", "1");
            return out;
        }
        User user = users.computeIfAbsent(phone, p -> new User(p, String.valueOf(nextUserId.getAndIncrement())));
        if (user.token != null) byToken.remove(user.token);
        user.token = token();
        byToken.put(user.token, user);
        JsonObject msg = new JsonObject();
        msg.addProperty("userid", user.userid);
        msg.addProperty("nickname", user.nickname);
        msg.addProperty("imageurl", "");
        msg.addProperty("bindflag", String.valueOf(user.bindflag));
        out.addProperty("status", "1");
        out.addProperty("errorcode", "0");
        out.addProperty("token", user.token);
        out.add("msg", msg);
        return out;
    }

    private JsonObject bindPhone(JsonObject in) {
        String phone = str(in, "phone");
        if (phone.isEmpty() || !str(in, "smscode").equals(codes.get(phone))) return result("1", "验证码错误");
        User user = userOf(in);
        if (user == null) return result("2", "登录已失效");
        user.bindflag = 1;
        return result("0", "绑定成功");
    }

    private JsonObject scansNear(JsonObject in) {
        final double lat = num(in, "location_lat"), lng = num(in, "location_lng");
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject s : scans) {
            if (metres(lat, lng, s) <= NEAR_METRES) near.add(s);
        }
        near.sort(Comparator.comparingDouble(s -> metres(lat, lng, s)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : near) {
            JsonObject o = new JsonObject();
            o.addProperty("location_lng", str(s, "location_lng"));
            o.addProperty("location_lat", str(s, "location_lat"));
            o.addProperty("name", str(s, "area"));
            o.addProperty("camnumber", (int) Math.max(0, num(s, "camnumber")));
            out.add(o);
        }
        return list(out);
    }

    private JsonObject postComment(JsonObject in) {
        String text = str(in, "comment").trim();
        if (text.isEmpty()) return result("1", "请输入评论内容");
        User user = userOf(in);
        if (user == null) return result("2", "登录已失效");
        JsonObject c = new JsonObject();
        for (String k : new String[]{"area", "name", "lat", "lng"}) c.addProperty(k, str(in, k));
        c.addProperty("userid", user.userid);
        c.addProperty("comment", text);
        c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.addProperty("username", user.nickname);
        comments.computeIfAbsent(str(in, "area"), a -> new CopyOnWriteArrayList<>()).add(0, c);
        return result("0", "ok");
    }

    /** The user whose token this is, when it belongs to the userid sent; else null. */
    private User userOf(JsonObject in) {
        User user = byToken.get(str(in, "token"));
        return user != null && user.userid.equals(str(in, "userid")) ? user : null;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JsonObject result(String errorcode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", errorcode);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        JsonObject out = new JsonObject();
        out.add("msg", a);
        return out;
    }

    /** A field as text, whether it came as a JSON string or number; "" when absent. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance from the point to the scan; NaN (never near) when a coordinate is missing. */
    private static double metres(double lat1, double lng1, JsonObject scan) {
        double lat2 = num(scan, "location_lat"), lng2 = num(scan, "location_lng");
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
