/*
 * Envelope fields shared by server replies: message, HTTP and business status, success flag,
 * system code and message, and the request path and method.
 */
package com.belmevel.wms.data.base;

import java.io.Serializable;

public class BaseResponse   implements Serializable {
    public String message;
    public int http_status;
    public int status;
    public boolean success;
    public int json_result_type;
    public int system_code;
    public String system_message;
    public String timestamp;
    public String path;
    public String method;
}
