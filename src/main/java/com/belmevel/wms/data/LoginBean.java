package com.belmevel.wms.data;

import com.belmevel.wms.data.base.BaseResponse;

/**
 * The login answer: the usual envelope with the JWT as data.
 */
public class LoginBean extends BaseResponse {
    public String data;

    public boolean isSuccess() {
        return success && data != null;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getSystem_code() {
        return system_code;
    }

    public String getSystem_message() {
        return system_message;
    }
}
