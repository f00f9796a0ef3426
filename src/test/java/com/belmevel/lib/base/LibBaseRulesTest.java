package com.belmevel.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belmevel.lib.base.network.BaseHttpApis;
import com.belmevel.lib.base.utils.DataTool;
import com.belmevel.lib.base.utils.JsonParseUtil;
import com.belmevel.wms.data.LoginBean;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import retrofit2.http.GET;

/** The rules of the lib base that the app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibBaseRulesTest {

    interface Service {
        @GET("/answer")
        Observable<String> raw();

        @GET("/answer")
        Observable<LoginBean> parsed();
    }

    private HttpServer server;
    private final List<String> authorizations = new ArrayList<>();

    private final BaseHttpApis apis = new BaseHttpApis() {
        @Override protected void initInterceptor(OkHttpClient.Builder builder) { }
        @Override protected String initToken() { return "Bearer abc"; }
        @Override protected CookieJar initCookie() { return CookieJar.NO_COOKIES; }
        @Override protected String initBaseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }
        @Override protected String initBaseUploadUrl() { return initBaseUrl(); }
        @Override protected int initConnectTimeoutSeconds() { return 5; }
        @Override protected int initReadTimeoutSeconds() { return 5; }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/answer", exchange -> {
            authorizations.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            byte[] body = "{\"success\":true,\"data\":\"jwt\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void tokenHeaderIsSentOnlyWhenAskedAndLinksParseOrPassTheBody() {
        String raw = apis.getCommonLink(true, false).create(Service.class).raw().blockingFirst();
        LoginBean parsed = apis.getLink(false, false).create(Service.class).parsed().blockingFirst();

        assertEquals("{\"success\":true,\"data\":\"jwt\"}", raw);
        assertEquals("jwt", parsed.getData());
        assertEquals(List.of("Bearer abc", "null"), authorizations);
    }

    @Test
    public void tonnageShowsAtMostThreeDecimalsAndNothingForNull() {
        assertEquals("12.5", DataTool.getNumberFormat(12.5));
        assertEquals("3.142", DataTool.getNumberFormat(Double.valueOf(3.14159)));
        assertEquals("40", DataTool.getNumberFormat(Integer.valueOf(40)));
        assertEquals("", DataTool.getNumberFormat((Double) null));
    }

    @Test
    public void unparsableJsonGivesNull() {
        assertNull(JsonParseUtil.getBean("<html>", LoginBean.class));
    }
}
