/*
 * Pass-through for flatMap over BaseResponse items. Each response is re-emitted unchanged as a
 * one-item Observable that then completes; its fields are not inspected, so no error is raised
 * here.
 */
package com.belmevel.wms.network.exception;

import com.belmevel.wms.data.base.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 功    能：服务器返回异常预处理
 */

public class ServerResponseFunc<T extends BaseResponse> implements Function<T, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(T baseResponse) throws Exception {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                e.onNext(baseResponse);
                e.onComplete();
            }
        });

    }
}
