package com.belmevel.lib.base.network;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base of the app's HTTP client: subclasses supply the interceptor, token, cookie jar, base URLs
 * and timeouts; the get*Link methods hand back a Retrofit with the RxJava2 call adapter, built
 * once for each kind of link and then shared, with its client's connections.
 */
public abstract class BaseHttpApis {

    private final Map<String, Retrofit> links = new HashMap<>();

    protected abstract void initInterceptor(OkHttpClient.Builder httpClientBuilder);

    protected abstract String initToken();

    protected abstract CookieJar initCookie();

    protected abstract String initBaseUrl();

    protected abstract String initBaseUploadUrl();

    protected abstract int initConnectTimeoutSeconds();

    protected abstract int initReadTimeoutSeconds();

    /**
     * Answers parsed by Gson into the service's declared types.
     *
     * @param needToken sends initToken() as the Authorization header
     */
    public Retrofit getLink(boolean needToken, boolean needCookie) {
        return build(initBaseUrl(), needToken, needCookie, false);
    }

    /**
     * Answers handed back as raw Strings (scalars before Gson).
     */
    public Retrofit getCommonLink(boolean needToken, boolean needCookie) {
        return build(initBaseUrl(), needToken, needCookie, true);
    }

    /**
     * As getCommonLink, against the upload base URL.
     */
    public Retrofit getUploadLink(boolean needToken, boolean needCookie) {
        return build(initBaseUploadUrl(), needToken, needCookie, true);
    }

    private synchronized Retrofit build(String baseUrl, boolean needToken, boolean needCookie, boolean scalars) {
        String key = baseUrl + needToken + needCookie + scalars;
        Retrofit link = links.get(key);
        if (link != null) {
            return link;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(initConnectTimeoutSeconds(), TimeUnit.SECONDS)
                .readTimeout(initReadTimeoutSeconds(), TimeUnit.SECONDS);
        if (needToken) {
            builder.addInterceptor(chain -> {
                Request request = chain.request().newBuilder().header("Authorization", initToken()).build();
                return chain.proceed(request);
            });
        }
        if (needCookie) {
            builder.cookieJar(initCookie());
        }
        initInterceptor(builder);
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (scalars) {
            retrofit.addConverterFactory(ScalarsConverterFactory.create());
        }
        link = retrofit.addConverterFactory(GsonConverterFactory.create()).build();
        links.put(key, link);
        return link;
    }
}
