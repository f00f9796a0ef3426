/*
 * Shows and collects two ID card images, front and back, for a carrier. initViews reads "TYPE" and
 * "BEAN" from the Intent, hands the stored files to the two image views and locks both for
 * read-only types. Both views report to the same onUploadResult, which tells them apart by view id
 * and stores the file in id_front_file or id_back_file. Saving sends the bean back as the "BEAN"
 * result extra.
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

public class LegalAuthActivity extends BaseActivity implements PicVideoView.UploadListener {

    @BindView(R.id.pvv_id_card_front)
    PicVideoView pvv_id_card_front;
    @BindView(R.id.pvv_id_card_back)
    PicVideoView pvv_id_card_back;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Carrier shared by both upload callbacks; null until the Intent supplies one or the first
     * successful upload creates it.
     */
    private CarrierBean carrierBean;//数据

    private int type;// 1、2 可编辑，其他只读

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_legal_auth;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        // With no "TYPE" extra this defaults to TYPE_ADD, so the screen opens editable.
        type = getIntent().getIntExtra("TYPE", CarrierEditActivity.TYPE_ADD);
        carrierBean = (CarrierBean) getIntent().getSerializableExtra("BEAN");

        if (carrierBean != null) {
            // Without infoVo neither image view is given a file.
            if (carrierBean.infoVo != null) {
                pvv_id_card_front.setFileInfoBean(carrierBean.infoVo.id_front_file);
                pvv_id_card_back.setFileInfoBean(carrierBean.infoVo.id_back_file);
            }

        }

        setTitle(getString(R.string.activity_title_legal_auth));

        // Any type other than TYPE_ADD or TYPE_EDIT hides save and locks both image views.
        if (type == CarrierEditActivity.TYPE_ADD || type == CarrierEditActivity.TYPE_EDIT) {
            //编辑或者预览
        } else {
            btn_save.setVisibility(View.GONE);
            pvv_id_card_front.setEditMode(false);
            pvv_id_card_back.setEditMode(false);
        }
    }

    @Override
    protected void setListener() {
        // Both views share one listener, so onUploadResult must branch on the view id.
        pvv_id_card_front.setUploadListener(this);
        pvv_id_card_back.setUploadListener(this);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {

        switch (view.getId()) {
            //保存
            case R.id.btn_save:

                Intent intent = new Intent();
                // If no bean was passed and no upload succeeded, this puts null under "BEAN".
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
     * Left empty: the screen's data arrives through the Intent in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onUploadResult(PicVideoView target, boolean ok, FileInfoBean fileInfoBean) {
        // A failed upload on either side changes nothing.
        if (!ok) {
            return;
        }

        // Opened without a bean, the first upload starts one to hold the files.
        if (carrierBean == null) {
            carrierBean = new CarrierBean();
        }
        if (carrierBean.infoVo == null) {
            carrierBean.infoVo = new CarrierInfoBean();
        }

        // Bean and infoVo exist by this point, so each case assigns without null checks; a front
        // upload, for example, sets only id_front_file and leaves id_back_file as it was.
        switch (target.getId()) {
            case R.id.pvv_id_card_front:
                carrierBean.infoVo.id_front_file = fileInfoBean;
                break;
            case R.id.pvv_id_card_back:
                carrierBean.infoVo.id_back_file = fileInfoBean;
                break;
        }
    }
}
