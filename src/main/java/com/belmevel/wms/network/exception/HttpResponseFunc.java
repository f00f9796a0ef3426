/*
 * Used with RxJava onErrorResumeNext to turn any request failure into an ApiException, report it
 * to ApiExceptionEngine and return it as an error Observable. An HTTP error whose body is a
 * BaseResponse with success false is rebuilt as a ServerException from the server's fields and
 * shown as a toast. Every other failure is mapped by ExceptionEngine instead.
 */
package com.belmevel.wms.network.exception;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.belmevel.wms.data.base.BaseResponse;
import com.belmevel.wms.tools.BelmeVelWMSToast;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 功    能：网络请求异常预处理
 */

public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {

    private final String TAG = "HttpResponseFunc";

    @Override
    public Observable<T> apply(Throwable throwable) throws IOException {
        ResponseBody body = throwable instanceof HttpException
                ? ((HttpException) throwable).response().errorBody() : null;
        if (body != null) {
            String content = body.string();
            LogUtils.d("接口访问返回结果："+content);
            try {
                Gson gson = new Gson();
                BaseResponse result = gson.fromJson(content, BaseResponse.class);
                if (!result.success) {
                    // A 404 status keeps 404 as the code and adds the request path to the message,
                    // so processApiException passes it to processMsg.
                    if (result.status == 404) {
                        ApiException exception = new ServerException(throwable,result.status);
                        exception.message = "接口不存在\n"+result.path;
                        ApiExceptionEngine.processApiException(exception);
                        BelmeVelWMSToast.show(exception.message);
                        return Observable.error(exception);
                    } else {
                        LogUtils.e("接口访问异常：" + throwable.toString());
                        // Otherwise the server's system code becomes the code, so a system_code of
                        // 302 makes processApiException log the user out; the message joins
                        // system_message and message on two lines.
                        ApiException exception = new ServerException(throwable,result.system_code);
                        exception.message = result.system_message + "\n" + result.message;
                        ApiExceptionEngine.processApiException(exception);
                        BelmeVelWMSToast.show(exception.message);
                        return Observable.error(exception);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                LogUtils.e("接口访问异常：" + throwable.toString());
                ApiException apiException = ExceptionEngine.handleException(throwable);
                ApiExceptionEngine.processApiException(apiException);
                return Observable.error(apiException);
            }

        }

        // Reached when there is no error body or the parsed response reports success; the generic
        // mapping is reported and shown as a toast.
        LogUtils.e("接口访问异常：" + throwable.toString());
        ApiException apiException = ExceptionEngine.handleException(throwable);
        ApiExceptionEngine.processApiException(apiException);
        BelmeVelWMSToast.show(apiException.message);
        return Observable.error(apiException);
    }
}
