/*
 * Lets the signed-in user change their password. A tap on save checks that both fields are filled,
 * then passes them to ChangePwdPresenter, which reports back through updatePwdResult. On success a
 * toast shows and the screen closes. On a refusal the server's message shows as a toast and the
 * screen stays open for another try.
 */
package com.belmevel.wms.ui.mine.pwd;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.ui.widget.PwdEditText;

/**
 * Changes the signed-in user's password: the old one, then the new one.
 */
public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements ChangePwdContract.View {

    /**
     * Assigned by ChangePwdActivity_ViewBinding when the layout is bound, and set back to null on
     * unbind.
     */
    @BindView(R.id.ed_old_pwd)
    PwdEditText ed_old_pwd;
    @BindView(R.id.ed_new_pwd)
    PwdEditText ed_new_pwd;

    @Override
    protected void initPresenter() {
        mPresenter = new ChangePwdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_change_pwd));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        String oldPwd = ed_old_pwd.getText().toString();
        String newPwd = ed_new_pwd.getText().toString();
        // Empty fields stop the tap before any request. The old password is checked first, so only
        // one field error shows at a time.
        if (TextUtils.isEmpty(oldPwd)) {
            ed_old_pwd.setError1(getString(R.string.hint_old_pwd));
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ed_new_pwd.setError1(getString(R.string.hint_new_pwd));
            return;
        }
        mPresenter.updatePwd(oldPwd, newPwd);
    }

    @Override
    public void updatePwdResult(boolean success, String message) {
        // success and message come straight from the server's BaseResponse, handed on by the
        // presenter.
        if (success) {
            showToast(R.string.change_pwd_success);
            finish();
        } else {
            showToast(message);
        }
    }
}
