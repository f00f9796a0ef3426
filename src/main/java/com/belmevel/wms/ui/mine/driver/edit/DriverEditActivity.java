/*
 * A form to add, edit or view a driver, chosen by the TYPE extra, which defaults to TYPE_ADD. The
 * text fields are filled from the BEAN extra. For edit and view, DriverEditPresenter then fetches
 * the full record, which arrives in getResult and replaces driverBean. The auth row hands
 * driverBean to AuthenticationActivity and takes back the updated bean. Saving validates the
 * fields and the three uploaded images, copies the text into driverBean and calls add or edit,
 * whose outcome comes back through saveResult.
 */
package com.belmevel.wms.ui.mine.driver.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.ui.mine.driver.edit.authentication.AuthenticationActivity;
import com.belmevel.wms.ui.widget.ErrorEditText;

public class DriverEditActivity extends BaseActivity<DriverEditPresenter> implements DriverEditContract.View {
    @BindView(R.id.ed_name)
    ErrorEditText ed_name;
    @BindView(R.id.ed_phone)
    ErrorEditText ed_phone;
    @BindView(R.id.ed_cardNo)
    ErrorEditText ed_cardNo;
    @BindView(R.id.btn_save)
    Button btn_save;
    private DriverBean driverBean;

    /**
     * Holds TYPE_ADD, TYPE_EDIT or TYPE_SHOW; any other value takes the read-only branch in
     * initViews.
     */
    private int type;
    public final static int TYPE_ADD = 1;
    public final static int TYPE_EDIT = 2;
    public final static int TYPE_SHOW = 3;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        // Sets the container that showTopSnackBar uses on this screen.
        topSnackBarContainer = findViewById(R.id.content);
        type = getIntent().getIntExtra("TYPE", TYPE_ADD);
        driverBean = (DriverBean) getIntent().getSerializableExtra("BEAN");
        // The fields are filled before the type branch, so in add mode the passed values still
        // show even though driverBean is then replaced by an empty bean.
        if (driverBean != null) {
            ed_name.setText(driverBean.name);
            ed_cardNo.setText(driverBean.id_card);
            ed_phone.setText(driverBean.mobile_phone);
        }
        if (type == TYPE_ADD) {
            // Add mode starts from a new empty bean, so the saved record holds only what the form
            // and the authentication screen put into it.
            driverBean = new DriverBean();
            setTitle(getString(R.string.activity_title_driver_add));
        } else if (type == TYPE_EDIT) {
            // The fetched record arrives later in getResult; until then driverBean is the one that
            // was passed in.
            mPresenter.get(driverBean);
            setTitle(getString(R.string.activity_title_driver_edit));
        } else {
            mPresenter.get(driverBean);
            setTitle(getString(R.string.activity_title_driver_show));
            ed_name.setEnabled(false);
            ed_phone.setEnabled(false);
            ed_cardNo.setEnabled(false);
            // Disabled fields and a hidden save button make this mode read-only.
            ed_cardNo.setHint("");
            btn_save.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new DriverEditPresenter();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_edit;
    }

    @OnClick({R.id.btn_save, R.id.ll_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Text is copied into the bean only after every check passes.
                if (checkInput()) {
                    driverBean.name = ed_name.getText().toString();
                    driverBean.id_card = ed_cardNo.getText().toString();
                    driverBean.mobile_phone = ed_phone.getText().toString();
                    // Any type other than TYPE_ADD is saved through edit.
                    if (type == TYPE_ADD) {
                        mPresenter.add(driverBean);
                    } else {
                        mPresenter.edit(driverBean);
                    }
                }
                break;
            case R.id.ll_auth:
                Intent intent = new Intent(mContext, AuthenticationActivity.class);
                // Passes the mode and the current bean to the authentication screen;
                // onActivityResult accepts any request code that comes back with RESULT_OK.
                intent.putExtra("TYPE", type);
                intent.putExtra("BEAN", driverBean);
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Replacing the whole bean loses no typed text, because the text is copied from the
            // fields again on save.
            driverBean = (DriverBean) data.getSerializableExtra("BEAN");
        }
    }

    private boolean checkInput() {
        // The checks run in order and stop at the first failure, which is the only one that gets
        // an error.
        String name = ed_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ed_name.setError1("请输入姓名");
            return false;
        }

        String cardNo = ed_cardNo.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            ed_cardNo.setError1("请输入身份证号");
            return false;
        } else if (cardNo.length() < 15) {
            ed_cardNo.setError1("请输入正确的身份证号");
            return false;
        }
        String phoneNo = ed_phone.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            ed_phone.setError1("请输入手机号");
            return false;
        } else if (!RegexUtils.isMobileSimple(phoneNo)) {
            ed_phone.setError1("请输入正确的手机号");
            return false;
        }
        // the ID card front/back and driver license images must all be uploaded
        if (driverBean.id_card_frontVo == null || TextUtils.isEmpty(driverBean.id_card_frontVo.url) ||
                driverBean.id_card_backVo == null || TextUtils.isEmpty(driverBean.id_card_backVo.url) ||
                driverBean.driver_licenseVo == null || TextUtils.isEmpty(driverBean.driver_licenseVo.url)) {
            showTopSnackBar("请上传个人认证信息");
            return false;

        }
        return true;
    }

    @Override
    public void saveResult(boolean success, DriverBean driverBean) {
        // On success the screen closes with RESULT_OK; in view mode no message is shown.
        if (success) {
            if (type == TYPE_ADD) {
                showTopSnackBar(R.string.add_success);
            } else if (type == TYPE_EDIT) {
                showTopSnackBar(R.string.edit_success);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // On failure the screen stays open so the user can try again.
            if (type == TYPE_ADD) {
                showTopSnackBar(R.string.add_fail);
            } else if (type == TYPE_EDIT) {
                showTopSnackBar(R.string.edit_fail);
            }

        }
    }

    @Override
    public void getResult(boolean success, DriverBean driverBean) {
        if (success) {
            // Only driverBean is replaced; the text fields keep what they already show. A failed
            // fetch keeps the existing bean.
            this.driverBean = driverBean;
        }
    }
}
