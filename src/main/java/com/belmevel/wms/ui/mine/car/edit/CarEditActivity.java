/*
 * Lets the user add, edit or view one vehicle: the mode and an optional CarBean arrive as the TYPE
 * and BEAN intent extras, the fields are filled from carBean, and the save button writes the
 * fields back into carBean and hands it to CarEditPresenter. In edit and view mode the passed bean
 * is sent to get, and getResult replaces carBean with the server copy and refills the fields.
 * Licence photo uploads write straight into carBean through the PicVideoView listeners, so carBean
 * is the object shared by the form, the upload callbacks and the save request.
 */
package com.belmevel.wms.ui.mine.car.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.tools.EditInputFilter;
import com.belmevel.wms.ui.widget.ErrorEditText;
import com.belmevel.wms.ui.widget.PicVideoView;

import java.text.DecimalFormat;

/**
 * 车辆管理添加、编辑、查看
 */

public class CarEditActivity extends BaseActivity<CarEditPresenter> implements CarEditContract.View {
    /**
     * Values of the TYPE extra; any value other than TYPE_ADD or TYPE_EDIT takes the view-only
     * branch in initViews.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_SHOW = 3;

    private int type = TYPE_ADD;
    @BindView(R.id.ed_carNo)
    ErrorEditText ed_carNo;
    @BindView(R.id.ed_carLengthType)
    ErrorEditText ed_carLengthType;

    @BindView(R.id.ed_weight)
    ErrorEditText ed_weight;

    @BindView(R.id.pvv_license_front)
    PicVideoView pvv_license_front;

    @BindView(R.id.pvv_license_back)
    PicVideoView pvv_license_back;

    CarBean carBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_edit;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        // A missing TYPE extra means add mode.
        type = getIntent().getIntExtra("TYPE", TYPE_ADD);
        // The 3 matches the three decimals initData uses when it shows the weight.
        new EditInputFilter(ed_weight, 3);
        carBean = (CarBean) getIntent().getSerializableExtra("BEAN");
        if (type == TYPE_ADD) {
            // Add mode ignores any BEAN extra and starts from an empty bean.
            carBean = new CarBean();
            setTitle(getString(R.string.activity_title_car_add));
        } else if (type == TYPE_EDIT) {
            setTitle(getString(R.string.activity_title_car_edit));
            mPresenter.get(carBean);
        } else {
            setTitle(getString(R.string.activity_title_car_detail));
            mPresenter.get(carBean);
            // View mode locks the three fields, removes the save button and turns off edit mode on
            // both photo views.
            setEditReadOnly(ed_carNo);
            setEditReadOnly(ed_carLengthType);
            setEditReadOnly(ed_weight);
            findViewById(R.id.btn_save).setVisibility(View.GONE);
            pvv_license_front.setEditMode(false);
            pvv_license_back.setEditMode(false);
        }

        ed_carNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 车牌号中不允许出现空格
                if (s.toString().contains(" ")) {
                    // Rebuilds the text without spaces: "AB 12" splits into "AB" and "12" and
                    // becomes "AB12". The setText call fires this watcher again, but the new text
                    // has no space, so it stops there.
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    ed_carNo.setText(sb.toString());
                    // Characters before start were already free of spaces, so start is still a
                    // valid index in the shorter text; typing a space after "AB" (start 2) leaves
                    // the cursor right after "AB".
                    ed_carNo.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void initData() {
        // Also called from getResult to refill the fields once the server copy arrives.
        if (carBean != null) {
            ed_carNo.setText(carBean.no);
            ed_carLengthType.setText(carBean.spec);
            // Always three decimals and at least one integer digit: a loading of 12.5 shows as
            // "12.500", a null loading as "0.000".
            DecimalFormat df = new DecimalFormat("#####0.000");
            String weight = df.format(carBean.loading != null ? carBean.loading.doubleValue() : 0.0);
            ed_weight.setText(weight);

            pvv_license_front.setFileInfoBean(carBean.license_front_file);
            pvv_license_back.setFileInfoBean(carBean.license_back_file);
        }
    }

    @Override
    protected void setListener() {
        pvv_license_front.setUploadListener(new PicVideoView.UploadListener() {
            @Override
            public void onUploadResult(PicVideoView pvv, boolean result, FileInfoBean fileInfoBean) {
                // Only a successful upload replaces the stored file; a failed one leaves the
                // previous file in carBean.
                if (result)
                    carBean.license_front_file = fileInfoBean;
            }
        });
        pvv_license_back.setUploadListener(new PicVideoView.UploadListener() {
            @Override
            public void onUploadResult(PicVideoView pvv, boolean result, FileInfoBean fileInfoBean) {
                if (result)
                    carBean.license_back_file = fileInfoBean;
            }
        });

    }

    @Override
    protected void initPresenter() {
        mPresenter = new CarEditPresenter();
    }

    @Override
    public void saveResult(boolean result, CarBean bean) {
        if (result) {
            if (type == TYPE_ADD) {
                showSnackBar(R.string.add_success);
            } else if (type == TYPE_EDIT) {
                showSnackBar(R.string.edit_success);
            }
            // RESULT_OK is set and the screen closes only on success; on failure it stays open
            // with the fields as typed.
            setResult(RESULT_OK);
            finish();
        } else {
            if (type == TYPE_ADD) {
                showSnackBar(R.string.add_fail);
            } else if (type == TYPE_EDIT) {
                showSnackBar(R.string.edit_fail);
            }
        }
    }

    @Override
    public void getResult(boolean result, CarBean bean) {
        if (result) {
            // A failed get keeps the bean from the intent and leaves the fields as they were.
            this.carBean = bean;
            initData();
        }
    }


    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Nothing is written into carBean unless checkInput passes.
                if (checkInput()) {
                    if (carBean == null)
                        carBean = new CarBean();
                    carBean.no = ed_carNo.getText().toString().trim();
                    if (!TextUtils.isEmpty(ed_weight.getText().toString().trim())) {
                        // The emptiness test trims the text but the parse does not;
                        // Double.parseDouble ignores leading and trailing whitespace itself.
                        carBean.loading = Double.parseDouble(ed_weight.getText().toString());
                        // "0" or "0.000" parses to 0 and stops the save here, after carBean.no and
                        // carBean.loading have already been overwritten with the typed values.
                        if (carBean.loading == 0) {
                            showSnackBar("载重请输入大于0的数值");
                            return;
                        }
                    }
                    carBean.spec = ed_carLengthType.getText().toString();

                    // Every mode other than add saves through edit; view mode has no save button
                    // that could lead here.
                    if (type == TYPE_ADD) {
                        mPresenter.add(carBean);
                    } else {
                        mPresenter.edit(carBean);
                    }
                }

                break;
        }
    }

    /**
     * Checks the car number, then the front licence photo, then the weight, and stops at the first
     * failure, so only one error shows at a time. The back licence photo is not required.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(ed_carNo.getText().toString().trim())) {
            ed_carNo.setError1(getString(R.string.car_manager_car_no_hint));
            return false;
        }
        if (carBean.license_front_file == null || TextUtils.isEmpty(carBean.license_front_file.url)) {
            showTopSnackBar("请上传本车行驶证照片");
            return false;
        }
        if (TextUtils.isEmpty(ed_weight.getText().toString().trim())) {
            ed_weight.setError(getString(R.string.car_manager_car_weight_hint));
            return false;
        }

        return true;
    }

}
