// Stand-in for Baidu's map SDK com.baidu.mapapi.SDKInitializer, written from its caller
// (MyApplication): initialize fails with BaiduMapSDKException unless the user's privacy consent
// was given first with setAgreePrivacy, as the SDK requires.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreePrivacy) {
            throw new BaiduMapSDKException("not agree privacy");
        }
    }
}
