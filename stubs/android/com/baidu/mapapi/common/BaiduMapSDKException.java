// Stand-in for Baidu's map SDK com.baidu.mapapi.common.BaiduMapSDKException, written from its
// callers (MyApplication, the stand-in SDKInitializer): what initialize throws.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
