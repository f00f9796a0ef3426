/*
 * Stand-in for the vehicle-position open API sign-in (https://openapi-test.sinoiov.cn/save/apis/login),
 * written from its one caller, tools/ZyApiUtils: a form body user, pwd, cid and sign, where sign is
 * the upper-case hex HmacSHA1, keyed with the account's srt, of the sorted "key+value" strings of
 * the other parameters. It checks all four against an account in the zy_account table of
 * data.json and answers {status, result} as ZyResponse reads it (1001 = success, result = a token).
 * The failure status numbers are this stand-in's own. It serves HTTPS on a loopback port with a
 * self-signed certificate that keytool makes at start; stubs/server/hosts points the host here.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static stubserver.Store.str;

public final class ZyStubServer {

    static final String HOST = "openapi-test.sinoiov.cn";

    private final HttpsServer https;
    private final Store store;

    private ZyStubServer(int port, Store store) throws IOException {
        this.store = store;
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        https.createContext("/save/apis/login", this::login);
        https.start();
    }

    static ZyStubServer start(int port, Store store) throws IOException {
        return new ZyStubServer(port, store);
    }

    public int port() {
        return https.getAddress().getPort();
    }

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        try (InputStream in = ex.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject answer = new JsonObject();
        synchronized (store) {
            JsonObject account = store.find("zy_account", "user", params.get("user"));
            if (params.get("sign") == null || params.get("cid") == null || params.get("pwd") == null) {
                answer.addProperty("status", 1002);
                answer.addProperty("result", "参数不完整");
            } else if (account == null || !params.get("pwd").equals(str(account, "pwd"))) {
                answer.addProperty("status", 1010);
                answer.addProperty("result", "用户名或密码错误");
            } else if (!params.get("cid").equals(str(account, "cid"))) {
                answer.addProperty("status", 1011);
                answer.addProperty("result", "应用未激活: " + params.get("cid"));
            } else if (!params.get("sign").equals(sign(params, str(account, "srt")))) {
                answer.addProperty("status", 1016);
                answer.addProperty("result", "签名验证失败");
            } else {
                String token = UUID.randomUUID().toString();
                account.addProperty("token", token);
                answer.addProperty("status", 1001);
                answer.addProperty("result", token);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sign(Map<String, String> params, String srt) {
        List<String> parts = new ArrayList<>();
        params.forEach((k, v) -> {
            if (!k.equals("sign")) parts.add(k + v);
        });
        Collections.sort(parts);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(srt.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            for (String p : parts) mac.update(p.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal()) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A throw-away PKCS12 key store for HOST made with the JDK's keytool; nothing is written to the tree. */
    private static SSLContext selfSigned() throws IOException {
        Path dir = Files.createTempDirectory("wms-stub-tls");
        Path ks = dir.resolve("zy.p12");
        try {
            return selfSigned(ks, UUID.randomUUID().toString(), HOST);
        } finally {
            Files.deleteIfExists(ks);
            Files.deleteIfExists(dir);
        }
    }

    /** A PKCS12 key store at ks for the hosts (the first is the CN), made with the JDK's keytool, and a TLS context serving it. */
    static SSLContext selfSigned(Path ks, String pass, String... hosts) throws IOException {
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + hosts[0], "-ext", "SAN=dns:" + String.join(",dns:", hosts), "-storetype", "PKCS12",
                "-keystore", ks.toString(), "-storepass", pass, "-keypass", pass)
                .redirectErrorStream(true).start();
        try {
            String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + log);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(ks)) {
                store.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
