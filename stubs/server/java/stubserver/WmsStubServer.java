/*
 * Stand-in for the WMS server (https://wms-server.example/) and its file service
 * (https://file.wms-server.example/, its stored files also over http), written from the app's
 * callers: HttpApisImpl, ApiUrl, the exception classes, the beans in data/** and the models,
 * presenters, list views and supervise step views that post to it. It serves http on a loopback
 * port, and https for both hosts with a self-signed certificate behind a CONNECT proxy on a second
 * port; the app reaches it through the JVM's http(s).proxyHost/proxyPort, and each request is
 * answered by path. Clients trust the certificate through trustStore() and trustPass.
 * Every answer comes from the state in Store, loaded from stubs/server/data.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Store.num;
import static stubserver.Store.str;

public final class WmsStubServer {

    private static final String V1 = "/wms/api/app/v1/";
    private static final long TOKEN_SECONDS = 12 * 3600;
    private static final Set<String> PART_KEYS =
            Set.of("qty", "tare_weight", "net_weight", "gross_weight", "is_container", "containerInfos", "type");

    /** An answer that is not a success: HTTP status, system_code and message. */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int http;
        final int code;

        ApiError(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    private interface Handler {
        JsonElement handle(JsonObject body, JsonObject user) throws ApiError;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    /** jti of the token of the request being handled (handling is serialised on store). */
    private String currentJti;
    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket connect;
    private final Path trustStore = Files.createTempDirectory("wms-stub-tls").resolve("wms.p12");
    public final String trustPass = UUID.randomUUID().toString();
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "wms-stub");
        t.setDaemon(true);
        return t;
    });
    final Store store;

    private WmsStubServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("wms.stub.data", "stubs/server/data.json")));
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(
                ZyStubServer.selfSigned(trustStore, trustPass, "wms-server.example", "file.wms-server.example")));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        connect = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "wms-stub-connect");
        accept.setDaemon(true);
        accept.start();
    }

    /** The https proxy: each connection gets its own thread. */
    private void accept() {
        while (true) {
            try {
                Socket client = connect.accept();
                Thread t = new Thread(() -> tunnel(client), "wms-stub-connect");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers one CONNECT, then passes the bytes both ways between the client and the HTTPS server. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int ends = 0, b; ends < 4 && (b = in.read()) >= 0; ) {
                ends = b == '\r' || b == '\n' ? ends + 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pipe(in, server);
            server.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
            // either side closed
        }
    }

    /** Copies from into to on a thread of its own, and closes to at the end. */
    private static void pipe(InputStream from, Socket to) {
        Thread t = new Thread(() -> {
            try (Socket s = to) {
                from.transferTo(s.getOutputStream());
            } catch (IOException ignored) {
                // the other side closed
            }
        }, "wms-stub-pipe");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port). */
    public static WmsStubServer start(int port) throws IOException {
        return new WmsStubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port of the https proxy (https.proxyPort). */
    public int httpsProxyPort() {
        return connect.getLocalPort();
    }

    /** The PKCS12 key store that holds the HTTPS certificate, as a trust store for clients. */
    public Path trustStore() {
        return trustStore;
    }

    /** Reloads data.json into fresh state; every token issued so far stops working. */
    public void reset() throws IOException {
        synchronized (store) {
            store.load();
            sessions.clear();
        }
    }

    /** The live rows of one table (accounts, vehicle, driver, customer, container, schedule, monitor, files, ...). */
    public List<JsonObject> table(String name) {
        synchronized (store) {
            return store.table(name);
        }
    }

    /** A valid token for a stored account, as a login would hand out. */
    public String tokenFor(String username) {
        synchronized (store) {
            return issueToken(store.find("accounts", "username", username));
        }
    }

    /** Starts the HTTPS stand-in of the vehicle-position open API (see ZyStubServer) on 127.0.0.1:port. */
    public ZyStubServer startZy(int port) throws IOException {
        return ZyStubServer.start(port, store);
    }

    public static void main(String[] args) throws Exception {
        WmsStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("WMS stub server on 127.0.0.1:" + server.port()
                + " (set http.proxyHost=127.0.0.1 http.proxyPort=" + server.port()
                + " https.proxyHost=127.0.0.1 https.proxyPort=" + server.httpsProxyPort()
                + " javax.net.ssl.trustStore=" + server.trustStore() + " javax.net.ssl.trustStorePassword=" + server.trustPass + ")");
        int zyPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stub.zy.port", 443);
        if (zyPort >= 0) {
            try {
                System.out.println("Open API stand-in (HTTPS) on 127.0.0.1:" + server.startZy(zyPort).port());
            } catch (IOException e) {
                System.err.println("Open API stand-in not started on port " + zyPort + ": " + e);
            }
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        try {
            if (path.startsWith("/fs/files/")) {
                serveFile(ex, path.substring("/fs/files/".length()));
                return;
            }
            if (path.equals("/wms/app/download/index.html")) {
                downloadPage(ex);
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonElement data;
            synchronized (store) {
                if (path.equals("/fs/api/service/v1/upload")) {
                    data = upload(ex.getRequestHeaders().getFirst("Content-Type"), raw);
                } else {
                    Handler h = routes.get(path);
                    if (h == null) throw new ApiError(404, 404, "接口不存在");
                    JsonObject user = path.equals("/wms/api/app/oauth/token") ? null : authorize(ex);
                    String text = new String(raw, StandardCharsets.UTF_8).trim();
                    JsonElement parsed = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
                    JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                    data = h.handle(body, user);
                }
            }
            send(ex, 200, envelope(true, 200, 200, "操作成功", path, ex.getRequestMethod(), data));
        } catch (ApiError e) {
            send(ex, e.http, envelope(false, e.http, e.code, e.getMessage(), path, ex.getRequestMethod(), JsonNull.INSTANCE));
        } catch (RuntimeException e) {
            send(ex, 400, envelope(false, 400, 400, "请求无法处理: " + e, path, ex.getRequestMethod(), JsonNull.INSTANCE));
        }
    }

    /** The envelope BaseResponse/ObjectResponse/ListResponse/PageListResponse/LoginBean read. */
    private JsonObject envelope(boolean ok, int status, int code, String msg, String path, String method, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.addProperty("status", status);
        o.addProperty("http_status", status);
        o.addProperty("system_code", code);
        o.addProperty("system_message", ok ? "成功" : code == 301 ? "认证失败" : code == 302 ? "未登录或登录已过期"
                : code == 403 ? "无权访问" : code == 404 ? "接口不存在" : code == 409 ? "数据冲突" : "请求错误");
        o.addProperty("message", msg);
        o.addProperty("json_result_type", ok ? 0 : 1);
        o.addProperty("timestamp", Store.now());
        o.addProperty("path", path);
        o.addProperty("method", method);
        o.add("data", data);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------ tokens

    private String issueToken(JsonObject account) {
        long now = Instant.now().getEpochSecond();
        String jti = UUID.randomUUID().toString();
        JsonObject subject = new JsonObject();
        subject.addProperty("token_expires_at", LocalDateTime.now(Store.ZONE).plusSeconds(TOKEN_SECONDS).format(Store.TIME));
        subject.addProperty("user_Id", account.get("id").getAsLong());
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", subject.toString());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_SECONDS);
        claims.addProperty("jti", jti);
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        sessions.put(jti, account.get("id").getAsLong());
        return signed + "." + b64(hmac(signed));
    }

    /** The account behind a valid "Authorization: Bearer <jwt>", or the 401 answer that makes the app log out. */
    private JsonObject authorize(HttpExchange ex) throws ApiError {
        ApiError expired = new ApiError(401, 302, "登录已过期，请重新登录");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) throw expired;
        String[] parts = auth.substring(7).trim().split("\\.");
        if (parts.length != 3) throw expired;
        byte[] expected = hmac(parts[0] + "." + parts[1]);
        byte[] given;
        JsonObject claims;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw expired;
        }
        if (!MessageDigest.isEqual(expected, given) || num(claims, "exp") < Instant.now().getEpochSecond()) throw expired;
        Long userId = sessions.get(str(claims, "jti"));
        JsonObject user = userId == null ? null : store.byId("accounts", new JsonPrimitive(userId));
        if (user == null) throw expired;
        currentJti = str(claims, "jti");
        return user;
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        routes.put("/wms/api/app/oauth/token", (b, u) -> login(b));
        routes.put(V1 + "logout", (b, u) -> {
            sessions.remove(currentJti);
            return JsonNull.INSTANCE;
        });
        routes.put(V1 + "user/get", (b, u) -> staff(u));
        routes.put(V1 + "user/save", (b, u) -> {
            for (String k : new String[]{"staff_name", "mobile_phone", "avatar"}) {
                if (b.has(k)) u.add(k, b.get(k));
            }
            touch(u, u);
            return staff(u);
        });
        routes.put(V1 + "user/password/update", (b, u) -> {
            if (!String.valueOf(str(u, "password")).equals(str(b, "pwd_his_pwd"))) throw new ApiError(400, 400, "原密码错误");
            if (str(b, "pwd") == null || str(b, "pwd").isEmpty()) throw new ApiError(400, 400, "新密码不能为空");
            u.addProperty("password", str(b, "pwd"));
            touch(u, u);
            return JsonNull.INSTANCE;
        });
        routes.put(V1 + "dictdata/list", (b, u) -> rows(store.table("dictdata").stream()
                .filter(d -> String.valueOf(str(b, "dictTypeCode")).equals(str(d, "dictTypeCode")))
                .collect(Collectors.toList())));
        crud("vehicle", "no", "CL");
        crud("driver", "mobile_phone", "SJ");
        crud("customer", "credit_no", null);
        crud("container", "code", null);
        routes.put(V1 + "vehicle/validate", (b, u) -> validateVehicle(b));
        routes.put(V1 + "direction/pagelist", (b, u) -> Store.page(store.table("direction"), b));
        routes.put(V1 + "notice/get", (b, u) -> notice(b));

        routes.put(V1 + "schedule/pagelist", (b, u) -> Store.page(store.table("schedule").stream()
                .filter(s -> str(b, "status") == null || str(b, "status").equals(str(s, "status")))
                .map(this::scheduleView).collect(Collectors.toList()), b));
        routes.put(V1 + "schedule/get", (b, u) -> scheduleView(need("schedule", b.get("id"))));
        routes.put(V1 + "schedule/submit", this::submit);
        routes.put(V1 + "schedule/finish", (b, u) -> {
            JsonObject s = need("schedule", b.get("id"));
            if ("1".equals(str(s, "status"))) throw new ApiError(400, 400, "调度单已完成");
            s.addProperty("status", "1");
            touch(s, u);
            return scheduleView(s);
        });
        routes.put(V1 + "schedule/finish/para", (b, u) -> para(store.table("schedule").stream()
                .filter(s -> "1".equals(str(s, "status"))).map(s -> str(s, "u_time"))));

        routes.put(V1 + "monitor/out/pagelist", (b, u) -> Store.page(monitors(0, 2, "out"), b));
        routes.put(V1 + "monitor/in/pagelist", (b, u) -> Store.page(monitors(4, 6, "in"), b));
        routes.put(V1 + "monitor/finish/pagelist", (b, u) -> Store.page(monitors(7, 7, "finish"), b));
        routes.put(V1 + "monitor/out/get", (b, u) -> outView(monitorOf("out", b)));
        routes.put(V1 + "monitor/in/get", (b, u) -> inView(monitorOf("in", b)));
        routes.put(V1 + "monitor/finish/get", (b, u) -> finishView(need("monitor", b.get("id"))));
        routes.put(V1 + "monitor/out/save", (b, u) -> saveStep("out", b, u));
        routes.put(V1 + "monitor/in/save", (b, u) -> saveStep("in", b, u));
        routes.put(V1 + "monitor/out/file/save", (b, u) -> saveFiles("out", b, u));
        routes.put(V1 + "monitor/in/file/save", (b, u) -> saveFiles("in", b, u));
        routes.put(V1 + "monitor/finish/para", (b, u) -> para(store.table("monitor").stream()
                .filter(m -> "7".equals(str(m, "status"))).map(m -> str(m, "monitor_finish_time"))));
        routes.put(V1 + "monitor/listsize", (b, u) -> {
            JsonObject size = new JsonObject();
            size.addProperty("out_size", Store.page(monitors(0, 2, "out"), b).get("total").getAsInt());
            size.addProperty("in_size", Store.page(monitors(4, 6, "in"), b).get("total").getAsInt());
            return size;
        });
        routes.put(V1 + "monitor/delete", (b, u) -> {
            store.table("monitor").remove(need("monitor", b.get("id")));
            return JsonNull.INSTANCE;
        });
        routes.put(V1 + "monitor/track/get", (b, u) -> track(need("monitor", b.get("id")), b));
        routes.put(V1 + "monitor/track/save", (b, u) -> {
            JsonObject m = monitorOf("in", b);
            JsonObject in = m.getAsJsonObject("in");
            in.add("ten_fileVo", b.get("ten_fileVo"));
            if (b.get("ten_fileVo") != null && b.get("ten_fileVo").isJsonObject()) {
                in.add("ten_file", b.getAsJsonObject("ten_fileVo").get("id"));
            }
            touch(m, u);
            return inView(m);
        });
    }

    private JsonElement login(JsonObject b) throws ApiError {
        JsonObject account = store.find("accounts", "username", str(b, "username"));
        if (account == null || !String.valueOf(str(account, "password")).equals(str(b, "password"))) {
            throw new ApiError(400, 301, "用户名或密码错误");
        }
        return new JsonPrimitive(issueToken(account));
    }

    private static JsonObject staff(JsonObject account) {
        JsonObject s = new JsonObject();
        s.add("staff_id", account.get("staff_id"));
        s.add("user_id", account.get("id"));
        s.add("user_login_name", account.get("username"));
        for (String k : new String[]{"staff_name", "mobile_phone", "avatar", "c_time", "u_time", "dbversion"}) {
            if (account.has(k)) s.add(k, account.get(k));
        }
        return s;
    }

    /** insert, save, get, delete and pagelist of one master-data table; unique values in uniqueKey. */
    private void crud(String table, String uniqueKey, String codePrefix) {
        routes.put(V1 + table + "/pagelist", (b, u) -> Store.page(store.table(table), b));
        routes.put(V1 + table + "/get", (b, u) -> need(table, b.get("id")));
        routes.put(V1 + table + "/delete", (b, u) -> {
            store.table(table).remove(need(table, b.get("id")));
            return JsonNull.INSTANCE;
        });
        routes.put(V1 + table + "/insert", (b, u) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.newId());
            merge(row, b);
            unique(table, uniqueKey, row);
            if (codePrefix != null && str(row, "code") == null) row.addProperty("code", codePrefix + row.get("id"));
            row.addProperty("c_time", Store.now());
            row.add("c_id", u.get("id"));
            row.add("c_name", u.get("staff_name"));
            touch(row, u);
            row.addProperty("dbversion", 0);
            store.table(table).add(row);
            return row;
        });
        routes.put(V1 + table + "/save", (b, u) -> {
            JsonObject row = need(table, b.get("id"));
            if (b.has("dbversion") && b.get("dbversion").getAsInt() != (int) num(row, "dbversion")) {
                throw new ApiError(409, 409, "数据已被他人修改，请刷新后重试");
            }
            JsonObject updated = row.deepCopy();
            merge(updated, b);
            unique(table, uniqueKey, updated);
            merge(row, b);
            touch(row, u);
            return row;
        });
    }

    private static void merge(JsonObject row, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || k.equals("selected") || k.equals("pageCondition") || k.startsWith("c_")
                    || k.startsWith("u_") || k.equals("dbversion") || k.equals("combine_search_condition")) continue;
            row.add(k, e.getValue().deepCopy());
        }
    }

    private void unique(String table, String key, JsonObject row) throws ApiError {
        String value = str(row, key);
        if (value == null || value.isEmpty()) return;
        for (JsonObject other : store.table(table)) {
            if (value.equals(str(other, key)) && other.get("id").getAsLong() != row.get("id").getAsLong()) {
                throw new ApiError(400, 400, value + " 已存在");
            }
        }
    }

    /** Bumps dbversion and stamps the last change with the user and time. */
    private static void touch(JsonObject row, JsonObject user) {
        row.addProperty("dbversion", (int) num(row, "dbversion") + 1);
        row.addProperty("u_time", Store.now());
        if (user != null) {
            row.add("u_id", user.get("id"));
            row.add("u_name", user.get("staff_name"));
        }
    }

    private JsonObject need(String table, JsonElement id) throws ApiError {
        JsonObject row = store.byId(table, id);
        if (row == null) throw new ApiError(400, 400, "记录不存在: " + table + " " + id);
        return row;
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** A known plate answers its vehicle with validate_vehicle = it has a GPS fix; an unknown one fails (HTTP 200) without data. */
    private JsonElement validateVehicle(JsonObject b) throws ApiError {
        JsonObject v = store.find("vehicle", "no", str(b, "no"));
        if (v == null) {
            throw new ApiError(200, 400, "车辆未登记: " + str(b, "no"));
        }
        JsonObject answer = v.deepCopy();
        answer.addProperty("validate_vehicle", str(v, "gpsTime") != null);
        return answer;
    }

    /** The newest stored notice above the sent version_code, else the newest one at or below it (no update). */
    private JsonElement notice(JsonObject b) {
        long sent = (long) num(b, "version_code");
        JsonObject newer = null, current = null;
        for (JsonObject n : store.table("notice")) {
            long v = (long) num(n, "version_code");
            if (v > sent && (newer == null || v > num(newer, "version_code"))) newer = n;
            if (v <= sent && (current == null || v > num(current, "version_code"))) current = n;
        }
        return newer != null ? newer : current != null ? current : JsonNull.INSTANCE;
    }

    private static JsonElement para(java.util.stream.Stream<String> times) {
        String last = times.filter(t -> t != null).max(String::compareTo).orElse(null);
        JsonObject p = new JsonObject();
        p.addProperty("msg", last == null ? "暂无完成记录" : "最后更新时间：" + last);
        p.add("data", JsonNull.INSTANCE);
        p.add("params", JsonNull.INSTANCE);
        return p;
    }

    // ------------------------------------------------------------------ schedules

    private JsonObject scheduleView(JsonObject s) {
        JsonObject v = s.deepCopy();
        JsonObject customer = store.byId("customer", s.get("customer_id"));
        if (customer != null) {
            v.add("customer_name", customer.get("name"));
        }
        int all = 0, out = 0, in = 0, done = 0;
        for (JsonObject m : store.table("monitor")) {
            if (!s.get("id").equals(m.get("schedule_id"))) continue;
            int st = Integer.parseInt(str(m, "status"));
            all++;
            if (st <= 2) out++;
            else if (st <= 6) in++;
            else done++;
        }
        v.addProperty("monitor_count", all);
        v.addProperty("balance_out_count", out);
        v.addProperty("balance_in_count", in);
        v.addProperty("finish_count", done);
        return v;
    }

    /** Stores carrier, driver, vehicle, container and waybill code, and opens a supervise record at step 0. */
    private JsonElement submit(JsonObject b, JsonObject u) throws ApiError {
        JsonObject s = need("schedule", b.get("id"));
        if (!"0".equals(str(s, "status"))) throw new ApiError(400, 400, "调度单已完成，不能再派车");
        JsonElement customerId = b.has("customer_id") && !b.get("customer_id").isJsonNull() ? b.get("customer_id") : s.get("customer_id");
        if (store.byId("customer", customerId) == null) throw new ApiError(400, 400, "请选择承运商");
        JsonObject driver = store.byId("driver", b.get("driver_id"));
        JsonObject vehicle = store.byId("vehicle", b.get("vehicle_id"));
        if (driver == null) throw new ApiError(400, 400, "请选择司机");
        if (vehicle == null) throw new ApiError(400, 400, "请选择车辆");
        JsonObject container = store.byId("container", b.get("container_id"));
        s.add("customer_id", customerId);
        s.add("driver_id", driver.get("id"));
        s.add("vehicle_id", vehicle.get("id"));
        s.add("container_id", container == null ? JsonNull.INSTANCE : container.get("id"));
        s.add("waybill_code", b.get("waybill_code"));
        touch(s, u);

        JsonObject m = new JsonObject();
        m.addProperty("id", store.newId());
        m.addProperty("code", "JG" + Store.now().replaceAll("[^0-9]", "").substring(0, 8) + m.get("id"));
        m.add("schedule_id", s.get("id"));
        m.add("customer_id", customerId);
        m.add("driver_id", driver.get("id"));
        m.add("vehicle_id", vehicle.get("id"));
        m.add("container_id", s.get("container_id"));
        m.add("waybill_code", b.get("waybill_code"));
        m.addProperty("status", "0");
        m.addProperty("monitor_time", Store.now());
        m.addProperty("track_start_time", Store.now());
        m.addProperty("c_time", Store.now());
        m.add("c_name", u.get("staff_name"));
        JsonObject out = new JsonObject();
        out.addProperty("id", store.newId());
        out.addProperty("dbversion", 0);
        out.addProperty("is_container", container != null);
        out.add("containerInfos", new JsonArray());
        m.add("out", out);
        m.add("track", new JsonArray());
        touch(m, u);
        store.table("monitor").add(m);
        return scheduleView(s);
    }

    // ------------------------------------------------------------------ supervise (monitor) records

    private List<JsonObject> monitors(int from, int to, String view) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.table("monitor")) {
            int st = Integer.parseInt(str(m, "status"));
            if (st < from || st > to) continue;
            list.add(view.equals("out") ? outView(m) : view.equals("in") ? inView(m) : finishView(m));
        }
        return list;
    }

    /** The monitor whose out (or in) part has the posted id. */
    private JsonObject monitorOf(String part, JsonObject b) throws ApiError {
        for (JsonObject m : store.table("monitor")) {
            if (m.has(part) && m.getAsJsonObject(part).get("id").equals(b.get("id"))) return m;
        }
        throw new ApiError(400, 400, "监管记录不存在: " + part + " " + b.get("id"));
    }

    /** Fields every supervise view shares, read from the record and the schedule, vehicle, driver, carrier and container it names. */
    private JsonObject common(JsonObject m) {
        JsonObject s = store.byId("schedule", m.get("schedule_id"));
        JsonObject v = store.byId("vehicle", m.get("vehicle_id"));
        JsonObject d = store.byId("driver", m.get("driver_id"));
        JsonObject c = store.byId("customer", m.get("customer_id"));
        JsonObject box = store.byId("container", m.get("container_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"contract_no", "waybill_contract_no", "goods_name", "out_warehouse_name",
                "out_warehouse_address", "in_warehouse_name", "in_warehouse_address", "out_type", "in_type",
                "out_plan_code", "in_plan_code"}) {
            if (s != null && s.has(k)) o.add(k, s.get(k));
        }
        if (s != null) {
            o.add("schedule_code", s.get("code"));
            o.add("schedule_time", s.get("c_time"));
        }
        o.addProperty("out_type_name", "1".equals(str(o, "out_type")) ? "提货" : "出库");
        o.addProperty("in_typ_name", "1".equals(str(o, "in_type")) ? "卸货" : "入库");
        for (String k : new String[]{"code", "schedule_id", "customer_id", "driver_id", "vehicle_id", "waybill_code",
                "status", "monitor_time", "track_start_time", "track_end_time", "in_time", "monitor_finish_time",
                "c_id", "c_name", "c_time", "u_id", "u_name", "u_time"}) {
            if (m.has(k)) o.add(k, m.get(k));
        }
        if (v != null) {
            o.add("vehicle_no", v.get("no"));
            o.add("vehicle_code", v.get("code"));
        }
        o.addProperty("validate_vehicle", v != null && str(v, "gpsTime") != null);
        if (d != null) {
            o.add("driver_name", d.get("name"));
            o.add("driver_mobile_phone", d.get("mobile_phone"));
            o.add("driver_code", d.get("code"));
        }
        if (c != null) o.add("customer_name", c.get("name"));
        if (box != null) o.add("container_code", box.get("code"));
        return o;
    }

    private JsonObject outView(JsonObject m) {
        JsonObject o = common(m);
        o.addProperty("type", "1".equals(str(o, "out_type")) ? "b_monitor_delivery" : "b_monitor_out");
        m.getAsJsonObject("out").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.add("monitor_id", m.get("id"));
        return o;
    }

    private JsonObject inView(JsonObject m) {
        JsonObject o = common(m);
        o.addProperty("type", "1".equals(str(o, "in_type")) ? "b_monitor_unload" : "b_monitor_in");
        m.getAsJsonObject("in").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.add("monitor_id", m.get("id"));
        o.add("monitor_out_id", m.getAsJsonObject("out").get("id"));
        o.add("appBMonitorOutVo", outView(m));
        return o;
    }

    private JsonObject finishView(JsonObject m) {
        JsonObject o = common(m);
        o.add("id", m.get("id"));
        o.add("monitor_out_id", m.getAsJsonObject("out").get("id"));
        o.add("monitorOutVo", outView(m));
        if (m.has("in")) {
            o.add("monitor_in_id", m.getAsJsonObject("in").get("id"));
            o.add("monitorInVo", inView(m));
        }
        return o;
    }

    /**
     * Saves one step of the out part (steps 0-2) or in part (steps 4-6): checks the step and dbversion
     * the app sends, stores the step's weights, files and containers, bumps dbversion and advances the
     * status. Step 2 opens the in part at step 4; step 6 finishes the record (status 7).
     */
    private JsonElement saveStep(String part, JsonObject b, JsonObject u) throws ApiError {
        JsonObject m = monitorOf(part, b);
        JsonObject p = m.getAsJsonObject(part);
        int st = Integer.parseInt(str(m, "status"));
        if (part.equals("out") ? st > 2 : st < 4 || st > 6) throw new ApiError(409, 409, "当前步骤已变更，请刷新后重试");
        if (b.has("status") && !str(m, "status").equals(str(b, "status"))) throw new ApiError(409, 409, "当前步骤已变更，请刷新后重试");
        if (!b.has("dbversion") || b.get("dbversion").isJsonNull() || b.get("dbversion").getAsInt() != (int) num(p, "dbversion")) {
            throw new ApiError(409, 409, "数据已被他人修改，请刷新后重试");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String k = e.getKey();
            if (PART_KEYS.contains(k) || k.endsWith("_file") || k.endsWith("_fileVo")) p.add(k, e.getValue().deepCopy());
        }
        if (p.has("is_container") && !p.get("is_container").getAsBoolean()) p.add("containerInfos", new JsonArray());
        if (p.has("containerInfos")) {
            for (JsonElement c : p.getAsJsonArray("containerInfos")) stampContainer(c.getAsJsonObject(), part, p);
        }
        p.addProperty("dbversion", (int) num(p, "dbversion") + 1);
        JsonObject s = store.byId("schedule", m.get("schedule_id"));
        if (st == 2) {
            JsonObject in = new JsonObject();
            in.addProperty("id", store.newId());
            in.addProperty("dbversion", 0);
            in.add("is_container", p.has("is_container") ? p.get("is_container") : new JsonPrimitive(false));
            in.add("containerInfos", new JsonArray());
            m.add("in", in);
            operated(s, "out", num(p, "qty"));
            m.addProperty("status", "4");
        } else if (st == 6) {
            m.addProperty("status", "7");
            m.addProperty("in_time", Store.now());
            m.addProperty("monitor_finish_time", Store.now());
            m.addProperty("track_end_time", Store.now());
            operated(s, "in", num(p, "qty"));
        } else {
            m.addProperty("status", String.valueOf(st + 1));
        }
        touch(m, u);
        return part.equals("out") ? outView(m) : inView(m);
    }

    private static void operated(JsonObject s, String side, double qty) {
        if (s == null) return;
        double done = num(s, side + "_operated_qty") + qty;
        s.addProperty(side + "_operated_qty", done);
        if (s.has(side + "_schedule_qty")) s.addProperty(side + "_balance_qty", num(s, side + "_schedule_qty") - done);
    }

    private void stampContainer(JsonObject c, String part, JsonObject p) {
        if (!c.has("id") || c.get("id").isJsonNull()) c.addProperty("id", store.newId());
        c.addProperty("serial_type", part);
        c.add("serial_id", p.get("id"));
        if (!c.has("dbversion")) c.addProperty("dbversion", 0);
    }

    /**
     * Replaces single pictures (any *_fileVo sent) or container entries (matched by id, else by
     * position) of a finished or current step, without touching step, status or dbversion.
     */
    private JsonElement saveFiles(String part, JsonObject b, JsonObject u) throws ApiError {
        JsonObject m = monitorOf(part, b);
        JsonObject p = m.getAsJsonObject(part);
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getKey().endsWith("_fileVo") && e.getValue().isJsonObject()) {
                p.add(e.getKey(), e.getValue().deepCopy());
                p.add(e.getKey().substring(0, e.getKey().length() - 2), e.getValue().getAsJsonObject().get("id"));
            }
        }
        if (b.has("containerInfos") && b.get("containerInfos").isJsonArray()) {
            if (!p.has("containerInfos")) p.add("containerInfos", new JsonArray());
            JsonArray stored = p.getAsJsonArray("containerInfos");
            JsonArray sent = b.getAsJsonArray("containerInfos");
            for (int i = 0; i < sent.size(); i++) {
                JsonObject c = sent.get(i).getAsJsonObject();
                JsonObject target = null;
                for (JsonElement s : stored) {
                    if (c.has("id") && s.getAsJsonObject().get("id").equals(c.get("id"))) target = s.getAsJsonObject();
                }
                if (target == null && c.has("id")) throw new ApiError(400, 400, "集装箱记录不存在: " + c.get("id"));
                if (target == null && i < stored.size()) target = stored.get(i).getAsJsonObject();
                if (target == null) {
                    target = new JsonObject();
                    stored.add(target);
                }
                for (Map.Entry<String, JsonElement> e : c.entrySet()) target.add(e.getKey(), e.getValue().deepCopy());
                stampContainer(target, part, p);
            }
        }
        m.addProperty("u_time", Store.now());
        return part.equals("out") ? outView(m) : inView(m);
    }

    /** TrackBean: the record's points between the sent (or stored) start and end times, as a JSON string. */
    private JsonElement track(JsonObject m, JsonObject b) {
        String start = str(b, "track_start_time") != null ? str(b, "track_start_time") : str(m, "track_start_time");
        String end = str(b, "track_end_time") != null ? str(b, "track_end_time") : str(m, "track_end_time");
        JsonObject v = store.byId("vehicle", m.get("vehicle_id"));
        JsonArray points = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("track")) {
            JsonObject pt = e.getAsJsonObject().deepCopy();
            String t = str(pt, "gpsTime");
            if (start != null && t.compareTo(start.replace('T', ' ')) < 0) continue;
            if (end != null && t.compareTo(end.replace('T', ' ')) > 0) continue;
            if (v != null) pt.add("plate", v.get("no"));
            points.add(pt);
        }
        JsonObject t = new JsonObject();
        t.add("id", m.get("id"));
        t.add("waybill_no", m.get("waybill_code"));
        t.add("vehicle_no", v == null ? JsonNull.INSTANCE : v.get("no"));
        t.addProperty("start_time", start);
        t.addProperty("end_time", end);
        t.addProperty("content", points.toString());
        t.addProperty("validate_vehicle", points.size() > 0);
        t.add("validate_time", points.size() > 0 ? points.get(points.size() - 1).getAsJsonObject().get("gpsTime") : JsonNull.INSTANCE);
        return t;
    }

    // ------------------------------------------------------------------ file service

    /** multipart/form-data with part "file" plus app_key and secret_key; stores the bytes and answers a FileInfoBean. */
    private JsonElement upload(String contentType, byte[] body) throws ApiError {
        Map<String, byte[]> fields = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        String boundary = contentType == null || !contentType.contains("boundary=") ? null
                : contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        if (boundary == null) throw new ApiError(400, 400, "需要 multipart/form-data");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            if (name != null) {
                fields.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
                if (attribute(head, "filename") != null) names.put(name, attribute(head, "filename"));
            }
            pos = next;
        }
        JsonObject keys = store.table("upload_key").isEmpty() ? new JsonObject() : store.table("upload_key").get(0);
        if (!text(fields.get("app_key")).equals(str(keys, "app_key")) || !text(fields.get("secret_key")).equals(str(keys, "secret_key"))) {
            // Refused in the envelope (HTTP 200, success false): the upload's callers read it as a failed upload.
            throw new ApiError(200, 403, "app_key 或 secret_key 无效");
        }
        if (!fields.containsKey("file")) throw new ApiError(400, 400, "缺少文件");
        long id = store.newId();
        String original = names.getOrDefault("file", "file");
        String stored = id + "-" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(store.filesDir.resolve(stored), fields.get("file"));
        } catch (IOException e) {
            throw new ApiError(500, 500, "文件保存失败: " + e.getMessage());
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("f_id", id);
        info.addProperty("url", Store.FILE_BASE + stored);
        info.addProperty("internal_url", Store.FILE_BASE + stored);
        info.addProperty("timestamp", Store.now());
        info.addProperty("file_name", stored);
        info.addProperty("fileName", original);
        info.addProperty("file_size", (double) fields.get("file").length);
        store.table("files").add(info);
        return info;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** ApiUrl.App_Download_Page: names the newest release in the notice table. */
    private void downloadPage(HttpExchange ex) throws IOException {
        JsonObject newest = null;
        synchronized (store) {
            for (JsonObject n : store.table("notice")) {
                if (newest == null || num(n, "version_code") > num(newest, "version_code")) newest = n;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>WMS 下载</title></head><body><h1>WMS 司机端</h1>"
                + (newest == null ? "<p>暂无版本</p>" : "<p>最新版本 " + str(newest, "version_name") + "</p><pre>" + str(newest, "content") + "</pre>")
                + "</body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET (or HEAD) of a stored file at the url the upload handed back. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = store.filesDir.resolve(name).normalize();
        if (name.contains("/") || !file.startsWith(store.filesDir) || !Files.isRegularFile(file)) {
            send(ex, 404, envelope(false, 404, 404, "文件不存在", ex.getRequestURI().getPath(), ex.getRequestMethod(), JsonNull.INSTANCE));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(file)));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }
}
