// Stand-in for the MKMP backend server that the app's galbedex.lib client talks to (the real one
// can't be had). A small HTTP server on a free loopback port, with the paths and header names that
// the stand-in native library stubs/native/api-lib answers. It does the real work: signed headers,
// the RSA/AES key exchange and encrypted bodies the client uses, accounts with auto-register and
// tokens, password reset by SMS code, notifications kept per user, stored feedback, goods and
// orders (never paid). Its data (app info, config, goods, notifications, pages, the upgrade file)
// are plain files in a folder: the system property "mkmp.server.data", else stubs/mkmp-server below
// the working directory.
package galbedex.stub.server;

import cn.smssdk.SMSSDK;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MkmpServer {
    public static final int OK = 200, TOKEN_EXPIRED = 311, TOKEN_INVALID = 312, ILLEGAL = 313, KEY_EXPIRED = 328;
    private static final long TOKEN_LIFE_MS = 30L * 24 * 3600 * 1000;

    public static class User {
        public final String id, username;
        public String passwordMd5;
        public final List<JsonObject> notifications = new CopyOnWriteArrayList<>();
        public final List<String> readIds = new CopyOnWriteArrayList<>();

        User(String id, String username, String passwordMd5) {
            this.id = id;
            this.username = username;
            this.passwordMd5 = passwordMd5;
        }
    }

    public static class Token {
        public final String value, username;
        public long expiration;

        Token(String value, String username, long expiration) {
            this.value = value;
            this.username = username;
            this.expiration = expiration;
        }
    }

    public static class Order {
        public final String orderId, username;
        public final int goodsId, payMethod;
        public volatile String status = "unpaid";
        public final long createdAt = System.currentTimeMillis();

        Order(String orderId, String username, int goodsId, int payMethod) {
            this.orderId = orderId;
            this.username = username;
            this.goodsId = goodsId;
            this.payMethod = payMethod;
        }
    }

    private final File dataDir;
    private final Gson gson = new Gson();
    private final KeyPair rsa;
    private HttpServer http;
    private final AtomicInteger ids = new AtomicInteger(1000);
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Token> tokens = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();

    public MkmpServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        rsa = g.generateKeyPair();
    }

    /**
     * Starts a server on a free loopback port with the data folder of "mkmp.server.data" (default
     * stubs/mkmp-server) and points the app at it: the system property "mkmp.base.url", which the
     * native library hands to the client as its base URL.
     */
    public static MkmpServer start() throws Exception {
        MkmpServer s = new MkmpServer(new File(System.getProperty("mkmp.server.data", "stubs/mkmp-server")));
        s.listen();
        System.setProperty("mkmp.base.url", s.baseUrl());
        return s;
    }

    public void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public User user(String username) {
        return users.get(username);
    }

    /** Lets a user's tokens run out (the server's clock passing their expiry). */
    public void expireTokens(String username) {
        for (Token t : tokens.values()) if (t.username.equals(username)) t.expiration = System.currentTimeMillis() - 1;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/pages/") || path.startsWith("/files/")) {
                serveFile(ex, path.substring(1));
                return;
            }
            if (!signValid(ex)) {
                reply(ex, resp(ILLEGAL, "非法请求", null), null);
                return;
            }
            String aesKey = null;
            JsonElement body = null;
            byte[] raw = ex.getRequestBody().readAllBytes();
            String encryptKey = ex.getRequestHeaders().getFirst("Encrypt-Key");
            if (raw.length > 0) {
                String text = new String(raw, StandardCharsets.UTF_8);
                if (encryptKey != null) {
                    try {
                        aesKey = rsaDecrypt(encryptKey);
                        text = aes(Cipher.DECRYPT_MODE, aesKey, text);
                    } catch (Exception e) {
                        reply(ex, resp(KEY_EXPIRED, "密钥已过期", null), null);
                        return;
                    }
                }
                body = JsonParser.parseString(text);
            }
            reply(ex, route(ex, path.substring(1), body), aesKey);
        } catch (Exception e) {
            reply(ex, resp(500, "服务器错误：" + e, null), null);
        }
    }

    private JsonObject route(HttpExchange ex, String path, JsonElement body) throws Exception {
        JsonObject p = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "app/info":
                return resp(OK, "成功", appInfo(ex));
            case "app/secret-key":
                return resp(OK, "成功", gson.toJsonTree(secretKey(ex.getRequestHeaders().getFirst("X-App-Id"))));
            case "app/config":
                return resp(OK, "成功", readJson("app-config.json"));
            case "user/login":
                return login(p);
            case "user/exists":
                return users.containsKey(p.get("username").getAsString()) ? resp(OK, "成功", null) : resp(404, "用户不存在", null);
            case "user/reset-password":
                return resetPassword(p);
            case "goods/app":
                return resp(OK, "成功", readJson("goods.json"));
            case "feedback": {
                JsonObject f = p.deepCopy();
                Token t = header(ex, "token") == null ? null : tokens.get(header(ex, "token"));
                if (t != null) f.addProperty("username", t.username);
                f.addProperty("time", System.currentTimeMillis());
                feedback.add(f);
                return resp(OK, "成功", null);
            }
            case "user/token-check": {
                Token t = tokens.get(header(ex, "token"));
                return t != null && t.expiration > System.currentTimeMillis() ? resp(OK, "成功", null) : resp(TOKEN_EXPIRED, "登录已过期", null);
            }
        }
        // the rest needs a valid token
        Token t = tokens.get(header(ex, "token"));
        if (t == null) return resp(TOKEN_INVALID, "无效的Token", null);
        if (t.expiration <= System.currentTimeMillis()) return resp(TOKEN_EXPIRED, "登录已过期", null);
        User u = users.get(t.username);
        if (u == null) return resp(TOKEN_INVALID, "无效的Token", null);
        switch (path) {
            case "user/login-by-token":
                t.expiration = System.currentTimeMillis() + TOKEN_LIFE_MS;
                return resp(OK, "成功", loginData(t, u));
            case "user/info":
                return resp(OK, "成功", userInfo(u));
            case "user/logout":
                tokens.remove(t.value);
                return resp(OK, "成功", null);
            case "user/account":
                users.remove(u.username);
                tokens.values().removeIf(x -> x.username.equals(u.username));
                return resp(OK, "成功", null);
            case "notifications/unread":
                return resp(OK, "成功", unread(u, p));
            case "notifications/read":
                for (JsonElement id : body.getAsJsonArray()) {
                    if (!u.readIds.contains(id.getAsString())) u.readIds.add(id.getAsString());
                }
                return resp(OK, "成功", null);
            case "order/place":
                return placeOrder(u, p);
            case "order/status": {
                Order o = orders.get(p.get("orderId").getAsString());
                return o == null || !o.username.equals(u.username) ? resp(404, "订单不存在", null) : resp(OK, "成功", gson.toJsonTree(o.status));
            }
            case "order/cancel": {
                Order o = orders.get(p.get("orderId").getAsString());
                if (o == null || !o.username.equals(u.username)) return resp(404, "订单不存在", null);
                o.status = "closed";
                return resp(OK, "成功", null);
            }
        }
        return resp(404, "接口不存在：" + path, null);
    }

    // ---------------------------------------------------------------- jobs

    private JsonObject login(JsonObject p) throws IOException {
        String username = p.get("username").getAsString(), password = p.get("password").getAsString();
        User u = users.get(username);
        if (u == null) {
            if (!p.has("autoRegister") || !p.get("autoRegister").getAsBoolean()) return resp(404, "用户不存在", null);
            u = new User(String.valueOf(ids.incrementAndGet()), username, password);
            for (JsonElement n : readJson("notifications.json").getAsJsonArray()) u.notifications.add(n.getAsJsonObject());
            users.put(username, u);
        } else if (!u.passwordMd5.equals(password)) {
            return resp(401, "密码错误", null);
        }
        Token t = new Token(UUID.randomUUID().toString().replace("-", ""), username, System.currentTimeMillis() + TOKEN_LIFE_MS);
        tokens.put(t.value, t);
        return resp(OK, "成功", loginData(t, u));
    }

    /** A new password for the number, when the code is the one the SMS service sent it (the SMSSDK stand-in's inbox). */
    private JsonObject resetPassword(JsonObject p) {
        User u = users.get(p.get("username").getAsString());
        if (u == null) return resp(404, "用户不存在", null);
        String sent = SMSSDK.sentCode("86", u.username);
        if (sent == null || !sent.equals(p.get("code").getAsString())) return resp(468, "验证码错误", null);
        u.passwordMd5 = p.get("password").getAsString();
        return resp(OK, "成功", null);
    }

    private JsonObject loginData(Token t, User u) throws IOException {
        JsonObject token = new JsonObject();
        token.addProperty("token", t.value);
        token.addProperty("expiration", t.expiration);
        JsonObject d = new JsonObject();
        d.add("tokenInfo", token);
        d.add("userInfo", userInfo(u));
        return d;
    }

    private JsonObject userInfo(User u) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("vipExpires", vipExpires(u)); // 0 unless test code marked an order "success"
        return o;
    }

    /** VIP until the latest end of the user's paid orders: order time plus the goods' effective days. */
    private long vipExpires(User u) throws IOException {
        long expires = 0;
        for (Order o : orders.values()) {
            if (!o.username.equals(u.username) || !"success".equals(o.status)) continue;
            for (JsonElement g : readJson("goods.json").getAsJsonArray()) {
                JsonObject goods = g.getAsJsonObject();
                if (goods.get("id").getAsInt() == o.goodsId) {
                    expires = Math.max(expires, o.createdAt + goods.get("effectiveDays").getAsLong() * 24 * 3600 * 1000);
                }
            }
        }
        return expires;
    }

    private JsonObject unread(User u, JsonObject p) {
        int page = Math.max(1, p.has("page") ? p.get("page").getAsInt() : 1);
        int size = Math.max(1, p.has("size") ? p.get("size").getAsInt() : 10);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : u.notifications) if (!u.readIds.contains(n.get("id").getAsString())) all.add(n);
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) records.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", all.size());
        o.addProperty("page", page);
        o.addProperty("size", size);
        return o;
    }

    private JsonObject placeOrder(User u, JsonObject p) throws IOException {
        int goodsId = p.get("goodsId").getAsInt();
        JsonObject goods = null;
        for (JsonElement g : readJson("goods.json").getAsJsonArray()) {
            if (g.getAsJsonObject().get("id").getAsInt() == goodsId) goods = g.getAsJsonObject();
        }
        if (goods == null) return resp(404, "商品不存在", null);
        int payMethod = p.has("payMethod") ? p.get("payMethod").getAsInt() : 1;
        Order o = new Order("MK" + System.currentTimeMillis() + ids.incrementAndGet(), u.username, goodsId, payMethod);
        orders.put(o.orderId, o);
        JsonObject pay = new JsonObject(); // the pay SDK's order: this server never takes payment
        pay.addProperty("orderId", o.orderId);
        pay.addProperty("goodsName", goods.get("name").getAsString());
        pay.addProperty("amount", goods.get("nowPrice").getAsString());
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("payMethod", payMethod);
        d.addProperty("paymentBody", pay.toString());
        d.addProperty("h5Pay", false);
        return resp(OK, "成功", d);
    }

    private JsonObject appInfo(HttpExchange ex) throws Exception {
        JsonObject info = JsonParser.parseString(readText("app-info.json").replace("{base}", baseUrl())).getAsJsonObject();
        info.addProperty("secretKey", secretKey(header(ex, "X-App-Id")));
        info.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        return info;
    }

    // ---------------------------------------------------------------- crypto

    /** The RSA public key, AES-encrypted with the app's key: MD5(package)[8, 24), IV its reverse. */
    private String secretKey(String packageName) throws Exception {
        String key = md5(packageName == null ? "" : packageName).substring(8, 24);
        return aes(Cipher.ENCRYPT_MODE, key, Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
    }

    private String rsaDecrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** AES/CBC/PKCS5Padding with the key's reverse as IV; text in and out, Base64 on the cipher side. */
    static String aes(int mode, String key, String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new StringBuilder(key).reverse().toString().getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The native library signs X-App-Key|X-Timestamp|X-Nonce with 64-bit FNV-1a. */
    private static boolean signValid(HttpExchange ex) {
        String key = header(ex, "X-App-Key"), ts = header(ex, "X-Timestamp"), nonce = header(ex, "X-Nonce"), sign = header(ex, "X-Sign");
        if (key == null || key.isEmpty() || ts == null || nonce == null || sign == null) return false;
        long h = 0xcbf29ce484222325L;
        for (byte b : (key + "|" + ts + "|" + nonce).getBytes(StandardCharsets.UTF_8)) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return String.format("%016x", h).equals(sign);
    }

    // ---------------------------------------------------------------- plumbing

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private static JsonObject resp(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Encrypted reply (header Encrypted: true) when the request came encrypted with aesKey. */
    private void reply(HttpExchange ex, JsonObject resp, String aesKey) throws IOException {
        String text = resp.toString();
        if (aesKey != null) {
            try {
                JsonObject wrapped = resp(resp.get("code").getAsInt(), resp.get("msg").getAsString(), gson.toJsonTree(aes(Cipher.ENCRYPT_MODE, aesKey, text)));
                text = wrapped.toString();
                ex.getResponseHeaders().add("Encrypted", "true");
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String relative) throws IOException {
        File f = new File(dataDir, relative).getCanonicalFile();
        if (!f.getPath().startsWith(dataDir.getCanonicalPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, f.getName().endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String readText(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(readText(name));
    }
}
