/*
 * Shows and collects a carrier's licence confirmation file. initViews reads "TYPE" and "BEAN" from
 * the Intent, hands any stored licence_confirm_file to the single file view and locks it for
 * read-only types. A successful upload writes the new file into
 * carrierBean.infoVo.licence_confirm_file, creating the bean and info object when missing, and
 * save returns the bean as the "BEAN" result extra.
 */
package com.belmevel.wms.ui.mine.carrier.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.CarrierInfoBean;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.ui.mine.carrier.edit.CarrierEditActivity;
import com.belmevel.wms.ui.widget.PicVideoView;

public class LicenceAuthActivity extends BaseActivity implements PicVideoView.UploadListener {

    @BindView(R.id.pvv_licence_file)
    PicVideoView pvv_licence_file;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Carrier being edited; null until the Intent supplies one or the first successful upload
     * creates it, and returned as is on save.
     */
    private CarrierBean carrierBean;//数据

    private int type;// 1、2 可编辑，其他只读

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_licence_auth;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        // Defaults to TYPE_ADD, which is editable, when the caller sends no "TYPE".
        type = getIntent().getIntExtra("TYPE", CarrierEditActivity.TYPE_ADD);
        carrierBean = (CarrierBean) getIntent().getSerializableExtra("BEAN");

        if (carrierBean != null) {
            // A bean without infoVo leaves the file view empty.
            if (carrierBean.infoVo != null) {
                pvv_licence_file.setFileInfoBean(carrierBean.infoVo.licence_confirm_file);
            }
        }

        setTitle(getString(R.string.activity_title_licence_auth));

        // Types other than TYPE_ADD or TYPE_EDIT hide save and turn off editing of the file view.
        if (type == CarrierEditActivity.TYPE_ADD || type == CarrierEditActivity.TYPE_EDIT) {
            //编辑或者预览
        } else {
            btn_save.setVisibility(View.GONE);
            pvv_licence_file.setEditMode(false);
        }
    }

    @Override
    protected void setListener() {
        // Without this registration uploads never reach onUploadResult.
        pvv_licence_file.setUploadListener(this);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {

        switch (view.getId()) {
            //保存
            case R.id.btn_save:

                Intent intent = new Intent();
                // Sent back under the same "BEAN" key it arrived with; null if none arrived and no
                // upload succeeded.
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
     * Left empty: all data comes from the Intent in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onUploadResult(PicVideoView target, boolean ok, FileInfoBean fileInfoBean) {
        // A failed upload returns here and keeps any earlier licence file.
        if (!ok) {
            return;
        }
        // Only the licence view is registered, so this is the one case expected; any other id
        // falls through with no change.
        switch (target.getId()) {
            case R.id.pvv_licence_file:
                if (ok) {
                    // Opened without a bean, the first upload starts one to hold the file.
                    if (carrierBean == null) {
                        carrierBean = new CarrierBean();
                    }
                    if (carrierBean.infoVo == null) {
                        carrierBean.infoVo = new CarrierInfoBean();
                    }
                    carrierBean.infoVo.licence_confirm_file = fileInfoBean;
                }
                break;
        }
    }
}
