/*
 * Declares the login screen's pieces: the model returns the server's LoginBean as an Observable,
 * the presenter takes a username and password, and the view gets a success flag and a message.
 */
package com.belmevel.wms.ui.login;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.LoginBean;

import io.reactivex.Observable;

public class LoginContract {
    interface Model extends IBaseModel {
        Observable<LoginBean> login(String username, String password);
    }

    interface View extends IBaseView {

        void loginResult(boolean result, String message);

    }

    interface Presenter {
        void login(String username, String password);
    }
}
