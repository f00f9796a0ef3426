/*
 * Shows three picture slots for a driver's ID card front, ID card back and driving licence, fills
 * them from a DriverBean passed in the launching intent, and hands that bean back as the activity
 * result when saved. Each PicVideoView reports a finished upload through onUploadResult, which
 * stores the file on the bean field matching the view's id, creating the bean if none was passed.
 * The TYPE extra chooses the title, and any value other than add or edit makes the screen
 * read-only by hiding save and turning off editing on all three slots.
 */
package com.belmevel.wms.ui.mine.driver.edit.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.ui.mine.driver.edit.DriverEditActivity;
import com.belmevel.wms.ui.widget.PicVideoView;

public class AuthenticationActivity extends BaseActivity implements PicVideoView.UploadListener {

    @BindView(R.id.pvv_id_card_front)
    PicVideoView pvv_id_card_front;
    @BindView(R.id.pvv_id_card_back)
    PicVideoView pvv_id_card_back;
    @BindView(R.id.pvv_driver_license)
    PicVideoView pvv_driver_license;
    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.tv_id_card_title)
    TextView tv_id_card_title;
    @BindView(R.id.tv_driver_license_title)
    TextView tv_driver_license_title;

    /**
     * Mode read from the TYPE extra in initViews; it only chooses the title and edit state there.
     */
    private int type;

    /**
     * Bean returned on save; it collects uploaded files and stays null if none was passed and no
     * upload has succeeded.
     */
    private DriverBean driverBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_auth;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);

        // TYPE_ADD, TYPE_EDIT, otherwise read-only detail
        this.type = getIntent().getIntExtra("TYPE", DriverEditActivity.TYPE_ADD);
        this.driverBean = (DriverBean) getIntent().getSerializableExtra("BEAN");
        // Seeding the slots from the bean's three file fields lets an edit or detail screen start
        // with the stored pictures.
        if (driverBean != null) {
            pvv_id_card_front.setFileInfoBean(driverBean.id_card_frontVo);
            pvv_id_card_back.setFileInfoBean(driverBean.id_card_backVo);
            pvv_driver_license.setFileInfoBean(driverBean.driver_licenseVo);
        }

        if (this.type == DriverEditActivity.TYPE_ADD) {
            setTitle(getString(R.string.driver_manager_authentication));
        } else if (this.type == DriverEditActivity.TYPE_EDIT) {
            setTitle(getString(R.string.activity_title_driver_authentication));
        } else {
            setTitle(getString(R.string.activity_title_driver_authentication));
            this.tv_id_card_title.setText("身份证信息");
            this.tv_driver_license_title.setText("驾驶证信息");
            this.btn_save.setVisibility(View.GONE);
            this.pvv_id_card_front.setEditMode(false);
            this.pvv_id_card_back.setEditMode(false);
            this.pvv_driver_license.setEditMode(false);
        }
    }

    @Override
    protected void setListener() {
        // One listener for all three slots routes every upload result through onUploadResult,
        // which tells them apart by view id.
        pvv_id_card_front.setUploadListener(this);
        pvv_id_card_back.setUploadListener(this);
        pvv_driver_license.setUploadListener(this);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The bean goes back under the same BEAN key it arrived under, so the caller reads
                // it the same way; with no bean passed and no successful upload, the extra is
                // null.
                Intent intent = new Intent();
                intent.putExtra("BEAN", driverBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onUploadResult(PicVideoView view, boolean result, FileInfoBean fileInfoBean) {
        // A failed upload leaves the bean untouched, so the file recorded earlier for that slot
        // stays.
        if (!result) {
            return;
        }

        // Opened without a bean, the first upload starts one to hold the files.
        if (driverBean == null) {
            driverBean = new DriverBean();
        }
        // A view id matching none of the cases is ignored, although the bean may already have been
        // created above.
        switch (view.getId()) {
            case R.id.pvv_id_card_front:
                driverBean.id_card_frontVo = fileInfoBean;
                break;
            case R.id.pvv_id_card_back:
                driverBean.id_card_backVo = fileInfoBean;
                break;
            case R.id.pvv_driver_license:
                driverBean.driver_licenseVo = fileInfoBean;
                break;
        }
    }
}
