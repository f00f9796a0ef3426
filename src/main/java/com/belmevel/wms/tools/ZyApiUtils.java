/*
 * Calls an HTTPS API with a signed, form-encoded POST. httpsCall first has processParam take the
 * "srt" entry out of the caller's map and use it as the HMAC-SHA1 key. The key signs the other
 * entries, joined as key-plus-value strings in sorted order, and the hex digest is added back as
 * "sign". convertMapToString then builds the body, which is posted; the response lines are
 * returned joined into one string. main and login both send a "login" call this way and print the
 * response. The caller's map is changed in place.
 */
package com.belmevel.wms.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ZyApiUtils {

    /**
     * Algorithm name used both for the SecretKeySpec and for Mac.getInstance, so the key and the
     * MAC always match.
     */
    public static final String HMAC_SHA1 = "HmacSHA1";

    /** 二进制转十六进制用到的 */
    public static final char[] DIGITAL = "0123456789ABCDEF".toCharArray();

    /**
     * Sends the same login request as login() and prints the response body.
     */
    public static void main(String[] args) throws Exception {
        String fun = "login";
        String url = "https://openapi-test.sinoiov.cn/save/apis/" + fun;

        // 设置请求参数
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put("user", "YOUR_USER_ID");//渠道商用户编号
        reqParam.put("pwd", "YOUR_PASSWORD");//md5加密-密码
        reqParam.put("srt", "YOUR_SIGN_SECRET");//签名密钥
        reqParam.put("cid", "YOUR_APP_ID");//激活应用id

        // 发送请求
        String response = httpsCall(url, reqParam, false);
        System.out.println(response);
    }

    /**
     * Returns the raw response body of the login call; network errors propagate as exceptions.
     */
    public static String login() throws Exception{
        String fun = "login";

        String url = "https://openapi-test.sinoiov.cn/save/apis/" + fun;
        // 设置请求参数
        Map<String, String> reqParam = new HashMap<>();
        // 登陆
        // 第三方用户编号
        reqParam.put("user", "YOUR_USER_ID");
        // md5加密-密码
        reqParam.put("pwd", "YOUR_PASSWORD");
        // 第三方签名密钥
        reqParam.put("srt", "YOUR_SIGN_SECRET");
        // 第三方应用id
        reqParam.put("cid", "YOUR_APP_ID");

        // 发送请求
        String response = httpsCall(url, reqParam, false);
        System.out.println(response);
        return response;
    }

    /**
     * 以https方式调用api
     *
     * @param url 请求路径, 含服务器地址和请求参数
     * @param reqParam 请求参数
     * @param verifyCert 是否验证服务器证书
     * @return 服务器响应
     * @throws Exception
     */
    public static String httpsCall(String url, Map<String, String> reqParam, boolean verifyCert) throws Exception {
        // 处理需要加密的参数
        processParam(reqParam);
        // The body is built after signing, so it contains "sign" and no longer contains "srt".
        String reqBody = convertMapToString(reqParam);
        System.out.printf("Request - url: %s\n", url);

        URL uri = new URL(url);
        HttpsURLConnection httpsConn = (HttpsURLConnection) uri.openConnection();

        // 不验证证书
        if (!verifyCert) {
            trustAllCerts(httpsConn);
            trustAllHosts(httpsConn);
        }

        httpsConn.setDoInput(true);
        httpsConn.setDoOutput(true);
        httpsConn.setUseCaches(false);
        httpsConn.setRequestMethod("POST");
        // The length is the UTF-8 byte count, matching the writer's encoding; a two-character
        // Chinese value, for example, counts as 6 bytes, not 2.
        httpsConn.setRequestProperty("Content-Length", String.valueOf((reqBody.getBytes(StandardCharsets.UTF_8)).length));
        httpsConn.setRequestProperty("charset", "UTF-8");

        httpsConn.connect();

        PrintWriter pw = new PrintWriter(new OutputStreamWriter(httpsConn.getOutputStream(), StandardCharsets.UTF_8));
        pw.print(reqBody);
        pw.flush();
        pw.close();

        // readLine drops line terminators, so a multi-line response comes back joined with no
        // separators.
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(httpsConn.getInputStream(), StandardCharsets.UTF_8));
        String line = null;
        StringBuilder respBody = new StringBuilder();
        while ((line = buffReader.readLine()) != null) {
            respBody.append(line);
        }
        buffReader.close();

        System.out.printf("Response - code: %s, message: %s, respBody: %s\n", httpsConn.getResponseCode(), httpsConn.getResponseMessage(), respBody);
        return respBody.toString();
    }

    /**
     * 往参数列表中插入一个签名参数
     *
     * @param param 请求参数列表
     */
    private static void processParam(Map<String, String> param) throws Exception {
        // Without "srt" there is no signing key, so the call fails here before any connection is
        // opened.
        if (!param.containsKey("srt")) {
            throw new NullPointerException();
        }
        // Removing the key means it is used only for the HMAC and is neither signed nor sent in
        // the body.
        String srt = param.remove("srt");

        List<String> paramList = new ArrayList<>();
        // Each entry becomes its key directly followed by its value; for example user=u1 and
        // cid=c9 give "useru1" and "cidc9".
        param.forEach((k, v) -> {
            paramList.add(k + v);
        });
        // Sorting with natural String order makes the signature independent of HashMap iteration
        // order; "cidc9" comes before "useru1".
        Collections.sort(paramList);

        String[] vals = new String[paramList.size()];
        paramList.toArray(vals);

        byte[] signBytes = hmacSha1(vals, srt.getBytes(StandardCharsets.UTF_8));
        // "sign" is added after hashing, so it is never part of its own signature.
        param.put("sign", encodeHexStr(signBytes));
    }

    /**
     * map转"k1=v1&k2=v2"格式的字符串
     *
     * @param params map参数
     * @return k1=v1&k2=v2格式的字符串
     */
    private static String convertMapToString(Map<String, String> params) {
        StringBuilder value = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            // The body follows HashMap iteration order, not the sorted order used for signing, and
            // keys and values are not URL-encoded.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                value.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Drops the trailing "&"; a null or empty map yields an empty string.
            value.deleteCharAt(value.length() - 1);
        }
        return value.toString();
    }

    /**
     * 不校验证书 (this connection only)
     *
     * @throws Exception
     */
    private static void trustAllCerts(HttpsURLConnection httpsConn) throws Exception {
        // Create a trust manager that does not validate certificate chains.
        final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
            public java.security.cert.X509Certificate[] getAcceptedIssuers() { return null; }
            public void checkClientTrusted(X509Certificate[] certs, String authType) { }
            public void checkServerTrusted(X509Certificate[] certs, String authType) { }
        } };
        // Install the all-trusting trust manager on this connection
        final SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, new java.security.SecureRandom());
        httpsConn.setSSLSocketFactory(sc.getSocketFactory());
    }

    /**
     * 不验证主机 (this connection only)
     */
    private static void trustAllHosts(HttpsURLConnection httpsConn) {
        // Create all-trusting host name verifier
        HostnameVerifier allHostsValid = (hostname, session) -> true;
        // Install the all-trusting host verifier on this connection
        httpsConn.setHostnameVerifier(allHostsValid);
    }

    /**
     * hash HMACSHA1
     *
     * @param values 要进行签名的串 (串的顺序按照字符大小升序拼接)
     * @param key 加密密钥
     * @return 摘要字节
     * @throws Exception
     */
    private static byte[] hmacSha1(String[] values, byte[] key) throws Exception {
        final SecretKey sk = new SecretKeySpec(key, HMAC_SHA1);

        final Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(sk);
        // Feeding the values one by one gives the same MAC as hashing their concatenation.
        for (String value : values) {
            mac.update(value.getBytes(StandardCharsets.UTF_8));
        }
        return mac.doFinal();
    }

    /**
     * 二进制转十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    private static String encodeHexStr(byte[] bytes) {
        if (Objects.isNull(bytes)) {
            return null;
        }

        // Each byte becomes two hex digits, so a 20-byte HMAC-SHA1 digest gives 40 characters. For
        // byte -1 (0xFF), masking before the shift avoids sign extension: (0xFF & 0xF0) >> 4 = 15,
        // which gives "F", and the low nibble also gives "F".
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = DIGITAL[(bytes[i] & 0XF0) >> 4]; // 高半字节
            chars[i * 2 + 1] = DIGITAL[bytes[i] & 0X0F]; // 低半字节
        }
        return new String(chars);
    }
}
