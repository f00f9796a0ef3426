/*
 * Builds the app's Retrofit and RxJava calls to the WMS backend on top of BaseHttpApis. It
 * supplies the base addresses, 30-second timeouts, a logging interceptor, a bearer token read from
 * SPUtils and a cookie jar that keeps nothing. Each request method creates the private HttpService
 * from a link obtained from the base class, runs the call on the IO scheduler and delivers results
 * on the Android main thread. Generic posts and uploads receive the raw reply text and turn it
 * into an object with the caller's JsonHandler. Their failures go through HttpResponseFunc, which
 * converts them to ApiException and reports them to ApiExceptionEngine. Login instead receives a
 * LoginBean directly and inspects its own error body.
 */
package com.belmevel.wms.network.api;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belmevel.lib.base.network.BaseHttpApis;
import com.belmevel.wms.data.LoginBean;
import com.belmevel.wms.network.LoggerInterceptor;
import com.belmevel.wms.network.exception.ApiException;
import com.belmevel.wms.network.exception.ApiExceptionEngine;
import com.belmevel.wms.network.exception.ExceptionEngine;
import com.belmevel.wms.network.exception.HttpResponseFunc;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.network.listener.HttpOnResponseListener;
import com.belmevel.wms.tools.GlobalConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public class HttpApisImpl extends BaseHttpApis {

    /**
     * Shared Gson used by beanToBody to serialize request objects; login's error handler builds
     * its own instance for parsing.
     */
    Gson gson = new GsonBuilder().create();

    @Override
    protected void initInterceptor(OkHttpClient.Builder httpClientBuilder) {
        // Adds LoggerInterceptor to the OkHttp client builder that the base class hands in.
        httpClientBuilder.addInterceptor(new LoggerInterceptor());
    }

    @Override
    protected String initToken() {
        // The header value is the literal prefix followed by whatever is stored under
        // GlobalConstant.TOKEN when this is called, so a stored token abc gives Bearer abc.
        return "Bearer " + SPUtils.getInstance().getString(GlobalConstant.TOKEN);
    }

    @Override
    protected CookieJar initCookie() {
        // Cookies from responses are dropped and no cookie is ever attached, so requests carry no
        // cookie state from one to the next.
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return Collections.emptyList();
            }
        };
    }

    /**
     * Retrofit interface created anew on each call through a base-class link; each method returns
     * an Observable that performs the POST when it is subscribed.
     */
    private interface HttpService {

        /**
         * Login is declared to return LoginBean directly, while the other endpoints return the
         * body as a String for a JsonHandler to parse.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST(ApiUrl.Login)
        Observable<LoginBean> login(@Body RequestBody body);

        @Headers({"Content-Type: application/json","Accept: application/json"})
        @FormUrlEncoded
        @POST
        Observable<String> postRequest(@Url String url, @FieldMap Map<String,String> paramMap);

        @Headers({"Content-Type: application/json","Accept: application/json"})
        @POST
        Observable<String> postRequest(@Url String url, @Body RequestBody body);

        @Multipart
        @POST
        Observable<String> uploadRequest(@Url String url,@Part List<MultipartBody.Part> files);
    }

    /**
     * Created lazily on the first getInstance call; the constructor is private, so that call is
     * the only way to obtain an instance.
     */
    private static HttpApisImpl instance = null;

    private HttpApisImpl() {
    }

    public static HttpApisImpl getInstance() {
        if (instance == null) {
            instance = new HttpApisImpl();
        }
        return instance;
    }

    /**
     * Serializes the object with the shared Gson into a UTF-8 JSON body; for example, a map
     * holding id mapped to the string 7 becomes {"id":"7"}.
     */
    public RequestBody beanToBody(Object bean) {
        if (bean != null) {
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(bean));
        } else {

            // A null bean still yields an empty JSON object, so the request posts {} rather than
            // an empty body.
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        }
    }

    /**
     * Builds the credentials JSON by hand, posts it through the base class's link and returns an
     * Observable that turns HTTP failures into ApiException.
     */
    public Observable<LoginBean> login(String userName, String password) {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number, which these constant
        // keys and string values cannot produce.
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // Nothing is sent until the caller subscribes; the POST then runs on the IO scheduler, and
        // the LoginBean or the error arrives on the main thread.
        return getLink(false, false)
                .create(HttpService.class)
                .login(body)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends LoginBean>>() {
                    @Override
                    public ObservableSource<? extends LoginBean> apply(Throwable throwable) throws Exception {
                        // Only an HttpException carries a server response, so only then is the
                        // error body read; network and other failures leave body null and skip to
                        // the generic mapping below.
                        ResponseBody body = throwable instanceof HttpException
                                ? ((HttpException) throwable).response().errorBody() : null;
                        if (body != null) {
                            String content = body.string();
                            try {
                                Gson gson = new Gson();
                                LoginBean result = gson.fromJson(content, LoginBean.class);
                                // A system code of 301 becomes an ApiException carrying that code
                                // and the server's system message, returned without notifying
                                // ApiExceptionEngine; any other parsed code falls through to the
                                // generic mapping.
                                if (result.getSystem_code() == 301) {
                                    ApiException exception = new ApiException(throwable,result.getSystem_code());
                                    exception.message = result.getSystem_message();
                                    return Observable.error(exception);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                LogUtils.e("接口访问异常：" + throwable.toString());
                                ApiException apiException = ExceptionEngine.handleException(throwable);
                                ApiExceptionEngine.processApiException(apiException);
                                return Observable.error(apiException);
                            }
                        }

                        LogUtils.e("接口访问异常：" + throwable.toString());
                        // For example, an HTTP 401 maps to TOKEN_EXPIRE, and when a processor is
                        // set, processApiException triggers its logout before the error reaches
                        // the subscriber.
                        ApiException apiException = ExceptionEngine.handleException(throwable);
                        ApiExceptionEngine.processApiException(apiException);
                        return Observable.error(apiException);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback variant: posts params as a JSON body, parses the reply with jsonHandler, then calls
     * listener.onSuccess with the result or listener.onError with an ApiException. It subscribes
     * itself, so the request starts as soon as this method is called, and the caller's transformer
     * is applied after the switch to the main thread.
     */
    public void doPostRequest(String url, Map<String, String> params, final JsonHandler jsonHandler, ObservableTransformer transformer, final HttpOnResponseListener listener) {
        // A null map is replaced with an empty one, which beanToBody serializes to {}.
        if (params == null) {
            params = new HashMap<>();
        }
        getCommonLink(true, false)
                .create(HttpService.class)
                .postRequest(url, beanToBody(params))
                .flatMap(new Function<String, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(String jsonResult) throws Exception {
                        // An empty or null reply fails the chain here; since this plain Exception
                        // is not an HttpException, HttpResponseFunc maps it to an UNKNOWN
                        // ApiException.
                        if (jsonResult == null || "".equals(jsonResult)) {
                            throw new Exception("数据错误");
                        } else {
                            // paserJson runs on the IO thread inside the flatMap; if it throws a
                            // Gson or org.json parse exception, HttpResponseFunc turns that into
                            // PARSE_ERROR.
                            final Object result = jsonHandler.paserJson(jsonResult);
                            return Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    // Re-emits the parsed object unchanged, so subscribers see exactly what
                    // paserJson returned.
                    @Override
                    public ObservableSource<Object> apply(Object o) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                emitter.onNext(o);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .onErrorResumeNext(new HttpResponseFunc<Object>())// 异常事件统一处理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(new Observer<Object>() {

                    // Errors already converted by HttpResponseFunc are ApiException and pass
                    // straight through; anything else, such as an error raised later by the
                    // caller's transformer, is converted and reported to ApiExceptionEngine here
                    // first.
                    @Override
                    public void onError(Throwable e) {
                        ApiException myApiException = null;
                        if (e instanceof ApiException) {
                            myApiException = (ApiException) e;
                        } else {
                            myApiException = ExceptionEngine.handleException(e);
                            ApiExceptionEngine.processApiException(myApiException);
                        }
                        listener.onError(myApiException);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        listener.onSuccess(o);
                    }
                });
    }

    /**
     * Returns the chain instead of subscribing, so nothing is sent until the caller subscribes;
     * the params map may hold any Gson-serializable values.
     */
    public Observable<Object> doPostRequest(String url, Map<String, Object> params, final JsonHandler jsonHandler) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Failures reach the subscriber as the ApiException built by HttpResponseFunc, which has
        // already reported it to ApiExceptionEngine.
        return getCommonLink(true, false)
                .create(HttpService.class)
                .postRequest(url, beanToBody(params))
                .flatMap(new Function<String, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(String jsonResult) throws Exception {
                        if (jsonResult == null || "".equals(jsonResult)) {

                        }
                        final Object result = jsonHandler.paserJson(jsonResult);
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                emitter.onNext(o);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .onErrorResumeNext(new HttpResponseFunc<Object>())// 异常事件统一处理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts any object as its Gson JSON, with null becoming {}. A Map<String,String> is not a
     * Map<String,Object>, so a three-argument call with one resolves to this overload and is
     * serialized the same way. A literal null instead resolves to the Map overload, because that
     * overload is more specific.
     */
    public Observable<Object> doPostRequest(String url, Object params, final JsonHandler jsonHandler) {
        return getCommonLink(true, false)
                .create(HttpService.class)
                .postRequest(url, beanToBody(params))
                .flatMap(new Function<String, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(String jsonResult) throws Exception {
                        if (jsonResult == null || "".equals(jsonResult)) {

                        }
                        final Object result = jsonHandler.paserJson(jsonResult);
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                emitter.onNext(o);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .onErrorResumeNext(new HttpResponseFunc<Object>())// 异常事件统一处理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps one file into a part under the form field named file, with name as the uploaded file
     * name, and delegates to the list variant.
     */
    public Observable<Object> doUploadRequest(String name,String filePath, final JsonHandler jsonHandler) {
        // A capacity of one covers the file part; the list grows when the delegate appends its two
        // key fields.
        List<MultipartBody.Part>  parts = new ArrayList<MultipartBody.Part>(1);
        File file = new File(filePath);
        // OkHttp reads the file when it writes the request body, not here, so a missing path fails
        // during the upload rather than in this method.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, requestFile);
        parts.add(part);
        return doUploadRequest(parts,jsonHandler);
    }


    /**
     * Appends app_key and secret_key form parts to the caller's list, so the list must be mutable,
     * and a list reused across calls gains those parts again each time. Everything is then posted
     * to ApiUrl.File_Upload, and the reply goes through the same parse and error chain as the post
     * methods.
     */
    public Observable<Object> doUploadRequest(List<MultipartBody.Part>  parts, final JsonHandler jsonHandler) {
        parts.add(MultipartBody.Part.createFormData("app_key","YOUR_APP_KEY"));
        parts.add(MultipartBody.Part.createFormData("secret_key","YOUR_SECRET_KEY"));
        return getUploadLink(true, false)
                .create(HttpService.class)
                .uploadRequest(ApiUrl.File_Upload,parts)
                .flatMap(new Function<String, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(String jsonResult) throws Exception {
                        if (jsonResult == null || "".equals(jsonResult)) {

                        }
                        final Object result = jsonHandler.paserJson(jsonResult);
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                emitter.onNext(o);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .onErrorResumeNext(new HttpResponseFunc<Object>())// 异常事件统一处理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected String initBaseUploadUrl() {
        return  "https://file.wms-server.example/";
    }

    @Override
    protected String initBaseUrl() {
        return "https://wms-server.example/";
    }

    /**
     * Timeouts are given in seconds for the client the base class builds: 30 to connect and 30 for
     * each read.
     */
    @Override
    protected int initConnectTimeoutSeconds() {
        return 30;
    }

    @Override
    protected int initReadTimeoutSeconds() {
        return 30;
    }
}
