/*
 * Holds two kinds of shared constants. The String constants each have a value equal to their own
 * name and cover login name, password and state, user ID, a dispatch count, an ignored version,
 * the token and its expiry, a saved IP setting and an APK address. The int constants are codes
 * from 10001 to 10009.
 */
package com.belmevel.wms.tools;

/**
 * Each int code is distinct, but they are not declared in numeric order: DISPATCH_REFRESH_SEARCH
 * is 10005, and SEARCH_IN_FRAGMENT (10007) is below SEARCH_IN_ACTIVITY (10008). A new code must
 * avoid all nine values.
 */
public class GlobalConstant {

    /**
     * 登录用户名
     */
    public static final String LOGIN_USERNAME = "LOGIN_USERNAME";

    /**
     * 是否已经登录
     */
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";

    /**
     * 登录密码
     */
    public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";

    /**
     * 是否记住密码
     */
    public static final String LOGIN_REMEMBER_PWD = "LOGIN_REMEMBER_PWD";

    /**
     * 登录用户的ID
     */
    public static final String LOGIN_USER_ID = "LOGIN_USER_ID";

    /**
     * 需要发送广播的待调度车辆数量
     */
    public static final String BROADCAST_DISPATCH_TO_BE_COUNT = "BROADCAST_DISPATCH_TO_BE_COUNT";

    /**
     * 不再提示的版本
     */
    public static final String IGNORE_VERSION = "IGNORE_VERSION";

    /**
     * TOKEN
     */
    public static final String TOKEN = "TOKEN";

    /**
     * 登录失效时间
     */
    public static final String TOKEN_EXPIRES_AT = "TOKEN_EXPIRES_AT";

    /**
     * 登录界面点击设置保存的ip
     */
    public static final String LOGIN_IP_CONFIG = "LOGIN_IP_CONFIG";

    /**
     * 刷新总车数量数量
     */
    public static final int SUPERVISE_REFRESH_COUNT = 10001;

    /**
     * 刷新出库数量
     */
    public static final int SUPERVISE_REFRESH_OUT = 10002;

    /**
     * 刷新入库数量
     */
    public static final int SUPERVISE_REFRESH_IN = 10003;

    /**
     * 刷新装卸完成数量
     */
    public static final int SUPERVISE_REFRESH_FINISH = 10004;

    /**
     * 刷新模糊搜索数量
     */
    public static final int SUPERVISE_REFRESH_SEARCH = 10006;


    /**
     * 刷新模糊搜索数量，并且搜索Activity正在运行,Fragment保持不变
     */
    public static final int SUPERVISE_REFRESH_SEARCH_IN_ACTIVITY = 10008;

    /**
     * 刷新模糊搜索数量，并且搜索Fragment正在运行，Activity保持不变
     */
    public static final int SUPERVISE_REFRESH_SEARCH_IN_FRAGMENT = 10007;

    /**
     * 换车获取下载图片
     */
    public static final int SUPERVISE_GET_TRACK_PIC = 10009;

    /**
     * 调度刷新模糊搜索
     */
    public static final int DISPATCH_REFRESH_SEARCH = 10005;

    /**
     * APK的下载地址
     */
    public static final String APK_URL = "APK_URL";

}
