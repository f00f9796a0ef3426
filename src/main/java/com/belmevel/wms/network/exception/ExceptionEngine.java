/*
 * Maps any Throwable from a network call to an ApiException with a short user-facing message. The
 * code is a CreyondApiError value, or the server's own code for a ServerException. Checks run in
 * order: HTTP status errors, server errors, parse errors, connection failures, unknown hosts, then
 * a catch-all, so the first matching type decides the result.
 */
package com.belmevel.wms.network.exception;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ApiException handleException(Throwable e){
        ApiException apiException ;
        if (e instanceof HttpException) {//HTTP错误
            HttpException httpException = (HttpException) e;
            Log.d("ExceptionEngine", "httpException 错误码是：" + httpException.code());
            // Every HTTP status starts as HTTP_ERROR and only 401 replaces the object. For
            // example, a 500 keeps code 1003 with the server-error message, while a 401 becomes
            // TOKEN_EXPIRE (302).
            apiException = new ApiException(e, CreyondApiError.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    apiException = new ApiException(e, CreyondApiError.TOKEN_EXPIRE);
                    // Here the message is the HTTP reason phrase from the response rather than
                    // fixed text.
                    apiException.message = httpException.message();
                    break;
                case FORBIDDEN:
                case NOT_FOUND:
                    apiException.message = "接口不存在";
                    break;
                case REQUEST_TIMEOUT:
                    apiException.message = "请求连接超时";
                    break;
                case GATEWAY_TIMEOUT:
                    apiException.message = "服务器系统出错";
                    break;
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    apiException.message = "服务器系统出错";
                    break;
                // Statuses without a case, such as 400, still carry HTTP_ERROR, with the generic
                // network-connection message.
                default:
                    apiException.message = "网络连接错误";
                    break;
            }

            return apiException;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException serverException = (ServerException) e;
            Log.d("ExceptionEngine","ServerException 错误码是："+ serverException.code);
            // Keeps the server's own code, so a ServerException with code 302 still leads to
            // logout in ApiExceptionEngine.
            apiException = new ApiException(serverException,serverException.code);
            apiException.message = serverException.message;
            return apiException;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            Log.d("ExceptionEngine", "解析错误 是：" + e.toString());
            // Gson, org.json and Android ParseException failures all get code 1001.
            apiException = new ApiException(e, CreyondApiError.PARSE_ERROR);
            apiException.message = "解析错误";
            return apiException;
        } else if (e instanceof ConnectException) {
            apiException = new ApiException(e, CreyondApiError.NETWORK_ERROR);
            apiException.message = "连接失败";
            return apiException;
        } else if (e instanceof UnknownHostException) {
            apiException = new ApiException(e, CreyondApiError.NETWORK_ERROR);
            apiException.message = "网络连接错误";
            return apiException;
        }else {
            Log.d("ExceptionEngine", "未知错误是：" + e.toString());
            apiException = new ApiException(e, CreyondApiError.UNKNOWN);
            apiException.message = "未知错误";
            return apiException;
        }
    }

}
