/*
 * Numeric codes stored in ApiException.code. ExceptionEngine assigns 1000 to 1003, and an HTTP 401
 * becomes TOKEN_EXPIRE, which ApiExceptionEngine routes to logout.
 */
package com.belmevel.wms.network.exception;

public class CreyondApiError {
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;

    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;

    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1002;

    /**
     * http错误
     */
    public static final int HTTP_ERROR = 1003;

    /**
     * 登陆过期
     */
    public static final int LOGIN_ERROR = 11001;

    /**
     * 令牌过期错误
     */
    public static final int TOKEN_EXPIRE = 302;
}
