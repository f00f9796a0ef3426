/*
 * Shows and collects a carrier's enterprise authentication details: a name, a credit number and
 * one confirmation file. initViews reads the "TYPE" and "BEAN" extras, fills the fields from the
 * bean and locks the screen for read-only types. Each successful upload from the file view is
 * written into carrierBean.infoVo.confirm_file, creating the bean and its info object when they
 * are missing. The save button returns that bean to the caller as the "BEAN" result extra.
 */
package com.belmevel.wms.ui.mine.carrier.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.CarrierInfoBean;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.ui.mine.carrier.edit.CarrierEditActivity;
import com.belmevel.wms.ui.widget.PicVideoView;

public class EnterpriseAuthActivity extends BaseActivity implements PicVideoView.UploadListener {

    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_credit_no)
    EditText ed_credit_no;
    @BindView(R.id.pvv_confirm_file)
    PicVideoView pvv_confirm_file;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Carrier being viewed or edited; stays null until the Intent supplies one or the first
     * successful upload creates it, and is what save hands back.
     */
    private CarrierBean carrierBean;//数据

    private int type;// 1、2 可编辑，其他只读

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_enterprise_auth;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        // With no "TYPE" extra this defaults to TYPE_ADD, so the screen opens editable.
        type = getIntent().getIntExtra("TYPE", CarrierEditActivity.TYPE_ADD);
        carrierBean = (CarrierBean) getIntent().getSerializableExtra("BEAN");

        // Each level is null-checked, so a bean without infoVo still fills both text fields and
        // leaves the file view as it is.
        if (carrierBean != null) {
            ed_name.setText(carrierBean.name);
            ed_credit_no.setText(carrierBean.credit_no);
            if (carrierBean.infoVo != null) {
                pvv_confirm_file.setFileInfoBean(carrierBean.infoVo.confirm_file);
            }
        }

        setTitle(getString(R.string.activity_title_enterprise_auth));

        // Only TYPE_ADD and TYPE_EDIT keep the save button and uploads; any other value makes the
        // screen read-only.
        if (type == CarrierEditActivity.TYPE_ADD || type == CarrierEditActivity.TYPE_EDIT) {
            //编辑或者预览
        } else {
            btn_save.setVisibility(View.GONE);
            pvv_confirm_file.setEditMode(false);
        }
    }

    @Override
    protected void setListener() {
        // Upload results reach onUploadResult only once this view has the activity as its
        // listener.
        pvv_confirm_file.setUploadListener(this);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {

        switch (view.getId()) {
            //保存
            case R.id.btn_save:

                Intent intent = new Intent();
                // The result reuses the "BEAN" key the screen was opened with; if no bean came in
                // and no upload succeeded, the extra holds null.
                intent.putExtra("BEAN", carrierBean);
                setResult(RESULT_OK, intent);
                finish();

                break;
        }

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Left empty: everything the screen shows comes from the Intent in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onUploadResult(PicVideoView target, boolean ok, FileInfoBean fileInfoBean) {
        // A failed upload returns here and leaves any earlier confirm_file in place.
        if (!ok) {
            return;
        }
        switch (target.getId()) {
            case R.id.pvv_confirm_file:
                if (ok) {
                    // Opened without a bean, the first upload starts one to hold the file.
                    if (carrierBean == null) {
                        carrierBean = new CarrierBean();
                    }
                    if (carrierBean.infoVo == null) {
                        carrierBean.infoVo = new CarrierInfoBean();
                    }
                    carrierBean.infoVo.confirm_file = fileInfoBean;
                }
                break;
        }
    }
}
