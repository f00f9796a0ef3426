/*
 * Carries the old and new password for a change request; both values are set only through the
 * constructor.
 */
package com.belmevel.wms.data;

import java.io.Serializable;

public class PasswordBean implements Serializable {

    private String pwd_his_pwd;//旧密码

    private String pwd;

    public PasswordBean(String pwd_his_pwd, String pwd) {
        this.pwd_his_pwd = pwd_his_pwd;
        this.pwd = pwd;
    }
}
