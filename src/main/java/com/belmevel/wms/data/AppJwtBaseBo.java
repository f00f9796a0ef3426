package com.belmevel.wms.data;

/**
 * The JWT subject of a login: when the token expires and whose it is.
 */
public class AppJwtBaseBo {
    private String token_expires_at;
    private long user_Id;

    public String getToken_expires_at() {
        return token_expires_at;
    }

    public long getUser_Id() {
        return user_Id;
    }
}
