/*
 * Runs a login request tied to the activity's lifetime. On a successful reply, it reads the user
 * details inside the returned JWT and stores the token, its expiry and the user id with
 * UserManager. The view then receives the success flag and the server message. An API failure with
 * code 301 becomes a failed login result; any other failure becomes a toast.
 */
package com.belmevel.wms.ui.login;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.AppJwtBaseBo;
import com.belmevel.wms.data.LoginBean;
import com.belmevel.wms.network.exception.ApiException;
import com.belmevel.wms.tools.JwtUtil;
import com.belmevel.wms.tools.UserManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<LoginActivity, LoginModel> implements LoginContract.Presenter {

    @Override
    public void init() {
        mModel = new LoginModel();
    }

    @Override
    public void login(final String username, final String password) {
        mView.showLoadingView();
        mModel.login(username, password).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    String userBo = null;
                    try {
                        // Decode the user info carried in the JWT
                        userBo = JwtUtil.getUserStringByToken(loginBean.getData(), "BASE64_JWT_SECRET_PLACEHOLDER");
                        AppJwtBaseBo bo = new Gson().fromJson(userBo, AppJwtBaseBo.class);
                        // Gson returns null for null input, so a missing payload skips saving
                        // entirely.
                        if (bo != null) {
                            UserManager.saveLoginInfo(loginBean.getData(), bo.getToken_expires_at(), bo.getUser_Id());
                        }
                    } catch (Exception e) {
                        // Any decode or parse failure still stores the token, with an empty expiry
                        // and user id 0.
                        UserManager.saveLoginInfo(loginBean.getData(), "", 0L);
                        e.printStackTrace();
                    }
                }

                mView.loginResult(loginBean.isSuccess(), loginBean.getMessage());
                mView.dismissLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoadingView();
                if (e instanceof ApiException) {
                    // Only API code 301 is reported as a failed login, with a fixed message saying
                    // the account or password is wrong; other errors become a toast of the
                    // exception text.
                    if (((ApiException) e).code == 301) {
                        mView.loginResult(false, "账号或密码错误");
                        return;
                    }
                }
                mView.showToast(e.toString());
                e.printStackTrace();

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
