/*
 * Passes login straight to the shared HttpApisImpl instance and returns its LoginBean Observable
 * unchanged for LoginPresenter to subscribe to.
 */
package com.belmevel.wms.ui.login;

import com.belmevel.wms.data.LoginBean;
import com.belmevel.wms.network.api.HttpApisImpl;

import io.reactivex.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<LoginBean> login(String uname, String pwd) {
        return HttpApisImpl.getInstance().login(uname, pwd);
    }
}
