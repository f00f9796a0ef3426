package com.belmevel.wms.network.listener;

import com.belmevel.wms.network.exception.ApiException;

/**
 * <Pre>
 *     网络请求接口回调
 * </Pre>
 */
public interface HttpOnResponseListener {
    /**
     * 请求成功的回调
     *
     * @param response
     */
    void onSuccess(Object response);

    /**
     * 请求失败的回调
     *
     * @param e
     */
    void onError(ApiException e);
}
