/*
 * Login screen that prefills the last saved username, checks that both fields are non-empty, saves
 * the username and hands the credentials to LoginPresenter. The presenter reports back through
 * loginResult, which opens MainActivity and closes this screen on success, or shows the server's
 * message otherwise.
 */
package com.belmevel.wms.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.widget.ClearEditText;

import java.util.Objects;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.edt_username)
    ClearEditText edt_username;

    @BindView(R.id.edt_password)
    ClearEditText edt_password;

    @BindView(R.id.btn_login)
    AppCompatButton btn_login;

    private String username;
    private String password;

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
    }

    @Override
    protected void initViews() {
        // Clears the needStartLocationService flag inherited from BaseActivity for this screen.
        needStartLocationService = false;
    }

    @Override
    protected void initData() {
        // Restores the username stored by the last attempt that passed the empty-field checks, so
        // the user need not retype it.
        username = SPUtils.getInstance().getString(GlobalConstant.LOGIN_USERNAME);
        edt_username.setText(username);
        edt_password.setText(password);
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.btn_login})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
        }
    }

    @Override
    public void loginResult(boolean result, String message) {
        if (result) {
            startActivity(new Intent(mContext, MainActivity.class));
            // finish removes the login screen so pressing back from MainActivity does not return
            // here.
            finish();
        } else {
            showToast(message);
        }
    }

    private void attemptLogin() {
        // Reset errors.
        edt_username.setError1(null);
        edt_password.setError1(null);

        // Store values at the time of the login attempt.
        username = Objects.requireNonNull(edt_username.getText()).toString();
        password = Objects.requireNonNull(edt_password.getText()).toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a non-empty username.
        if (TextUtils.isEmpty(username)) {
            edt_username.setError1(getString(R.string.error_field_required));
            focusView = edt_username;
            cancel = true;
        }
        // Check for a non-empty password.
        if (TextUtils.isEmpty(password)) {
            edt_password.setError1(getString(R.string.error_field_required));
            // This check runs after the username check, so when both fields are empty the password
            // field takes focus while both show errors.
            focusView = edt_password;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The username is saved before the network call, so it is kept even if the login then
            // fails.
            SPUtils.getInstance().put(GlobalConstant.LOGIN_USERNAME, username);
            mPresenter.login(username, password);
        }
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

}
