/*
 * Edits the current staff profile's name and mobile phone. initData asks the presenter to load the
 * profile, and getStaffSuccess fills the form and keeps the returned StaffBean. The save click
 * validates the input, writes the trimmed text into that same bean and hands it to the presenter.
 * saveSuccess then shows a message and closes the screen. Profile fields that the form does not
 * show go back to the server as loaded.
 */
package com.belmevel.wms.ui.mine.person;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.StaffBean;
import com.belmevel.wms.tools.glide.GlideTool;
import com.belmevel.wms.ui.widget.ErrorEditText;

public class PersonEditActivity extends BaseActivity<PersonEditPresenter> implements PersonEditContract.View {

    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.ed_name)
    ErrorEditText ed_name;
    @BindView(R.id.ed_phone)
    ErrorEditText ed_phone;

    /** Blank until the profile loads, so a save after a failed load sends the typed name and phone. */
    private StaffBean staffBean = new StaffBean();


    @Override
    protected void initPresenter() {
        mPresenter = new PersonEditPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_edit;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_person_edit));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The form stays empty and staffBean blank until getStaffSuccess runs.
        mPresenter.getStaff();
    }

    @Override
    public void getStaffSuccess(StaffBean data) {
        // The avatar is the one the profile holds (set from the Mine tab); saving sends it back.
        GlideTool.loadRoundImage(data.avatar, img_avatar,
                R.mipmap.ic_launcher, 4, Color.WHITE);
        // Replaces the blank placeholder, so saves from now on edit the loaded copy instead of a
        // new bean.
        staffBean = data;
        ed_name.setText(staffBean.staff_name);
        ed_phone.setText(staffBean.mobile_phone);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        // When checkInput fails, nothing is sent; the field at fault shows its error instead.
        if (checkInput()) {
            staffBean.staff_name = ed_name.getText().toString().trim();
            staffBean.mobile_phone = ed_phone.getText().toString().trim();
            mPresenter.save(staffBean);
        }
    }

    @Override
    public void saveSuccess() {
        showSnackBar(R.string.edit_success);
        finish();
    }

    /**
     * The checks run in order and stop at the first failure, so each tap shows only one error: an
     * empty name, then an empty phone, then a phone that fails RegexUtils.isMobileSimple. Text is
     * trimmed first, so a name of only spaces counts as empty.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            ed_name.setError1("请输入姓名");
            return false;
        }
        String phone = ed_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ed_phone.setError1("请输入手机号");
            return false;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ed_phone.setError1("请输入正确的手机号");
            return false;
        }
        return true;
    }
}
