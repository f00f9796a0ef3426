/*
 * A form step for an empty-vehicle outbound operation, built on StepBaseView over a shared
 * WarehousingBean held in data. initView wires two photo/video pickers and a weight panel to this
 * view's upload callbacks, and reInitVew then fills them from data. checkSave validates the weight
 * panel's entries and copies them into data. Each successful upload stores the returned file in
 * the matching slot of data and of a fresh copy, and the copy is then passed to changePic.
 */
package com.belmevel.wms.ui.widget.supervise.warehousing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.GoodsWeightView;
import com.belmevel.wms.ui.widget.supervise.StepBaseView;

/**
 * 空车出库
 */
public class EmptyCarOutView extends StepBaseView<WarehousingBean> implements PicVideoView.UploadListener
        , PicVideoView.LongClickUploadListener {
    @BindView(R.id.pvv_eco_1)
    PicVideoView pvv_eco_1;
    @BindView(R.id.pvv_eco_2)
    PicVideoView pvv_eco_2;
    @BindView(R.id.goodsWeightView_eco)
    GoodsWeightView goodsWeightView_eco;

    public EmptyCarOutView(Context context) {
        super(context);
    }

    public EmptyCarOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCarOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Registering this view for both plain and long-click results sends every upload from
        // these pickers to the two callbacks below.
        pvv_eco_1.setUploadListener(this);
        pvv_eco_2.setUploadListener(this);

        pvv_eco_1.setLongClickUploadListener(this);
        pvv_eco_2.setLongClickUploadListener(this);

        // The panel receives this view as both listeners, so its own pickers report to the same
        // callbacks, which also handle the pvv_pound_list1 id.
        goodsWeightView_eco.initPvvListener(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void reInitVew() {
        setPvvCurrent(pvv_eco_1);
        setPvvCurrent(pvv_eco_2);

        // Only non-null slots are pushed, so a picker whose file slot is empty is left untouched.
        if (data.seven_fileVo != null) {
            pvv_eco_1.setFileInfoBean(data.seven_fileVo);
        }
        if (data.eight_fileVo != null) {
            pvv_eco_2.setFileInfoBean(data.eight_fileVo);
        }

        // Long press is switched on only when this step is not the current one, and its results go
        // through onLongClickUploadResult.
        if (!isCurrentStep) {
            pvv_eco_2.setCanLongClick(true);
            pvv_eco_1.setCanLongClick(true);
        }

        goodsWeightView_eco.setData(isCurrentStep, data);
    }

    @Override
    public boolean checkSave() {
        // Fields are checked in a fixed order, and the first empty one shows a message and returns
        // false. Values parsed before that point stay written to data, so a failed check can still
        // leave qty or gross_weight updated.
        if (TextUtils.isEmpty(goodsWeightView_eco.getToTalWeight())) {
            ((BaseActivity)mContext).showTopSnackBar("请输入出库数量");
            return false;
        }
        data.qty = Double.parseDouble(goodsWeightView_eco.getToTalWeight());

        if (TextUtils.isEmpty(goodsWeightView_eco.getWeightView_pound_list_1().getGrossWeight())) {
            ((BaseActivity)mContext).showTopSnackBar("请输入磅单1毛重");
            return false;
        }
        data.gross_weight = Double.parseDouble(goodsWeightView_eco.getWeightView_pound_list_1().getGrossWeight());
        // The 200000 limit applies only while the slip field is editable. For example, 25000
        // passes and 250000 is rejected, while values the panel fills itself are not limited.
        if (goodsWeightView_eco.getWeightView_pound_list_1().isCanInput()) {
            if (data.gross_weight > 200000) {
                ((BaseActivity)mContext).showTopSnackBar("请按照实际吨数录入，请勿录入千克");
                return false;
            }
        }

        if (TextUtils.isEmpty(goodsWeightView_eco.getWeightView_pound_list_1().getTareWeight())) {
            ((BaseActivity)mContext).showTopSnackBar("请输入磅单1皮重");
            return false;
        }
        data.tare_weight = Double.parseDouble(goodsWeightView_eco.getWeightView_pound_list_1().getTareWeight());
        if (goodsWeightView_eco.getWeightView_pound_list_1().isCanInput()) {
            if (data.tare_weight > 200000) {
                ((BaseActivity)mContext).showTopSnackBar("请按照实际吨数录入，请勿录入千克");
                return false;
            }
        }

        if (TextUtils.isEmpty(goodsWeightView_eco.getWeightView_pound_list_1().getNetWeight())) {
            ((BaseActivity)mContext).showTopSnackBar("请输入磅单1净重");
            return false;
        }
        data.net_weight = Double.parseDouble(goodsWeightView_eco.getWeightView_pound_list_1().getNetWeight());

        // A successful save always clears containerInfos, so this step never submits container
        // details.
        data. containerInfos = null;
        return true;
    }

    @Override
    public boolean checkHasChange() {
        // Only the weight panel is compared, so a changed picture alone does not count as a change
        // here.
        if (goodsWeightView_eco.checkHasChange()) return true;
        return false;
    }

    @Override
    public String getStep() {
        return "6";
    }

    @Override
    public void onUploadResult(PicVideoView picView, boolean isUpload, FileInfoBean fileInfoBean) {
        // A failed upload leaves data and the copy unchanged and skips changePic.
        if (!isUpload) return;
        // The new file is written both to this copy, which goes to changePic, and to data, so
        // later reInitVew and checkSave calls see it.
        WarehousingBean object = new WarehousingBean(data);
        switch (picView.getId()) {
            case R.id.pvv_eco_1:
                object.seven_fileVo = fileInfoBean;
                data.seven_fileVo = fileInfoBean;
                break;
            case R.id.pvv_eco_2:
                object.eight_fileVo = fileInfoBean;
                data.eight_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pound_list1:
                object.nine_fileVo = fileInfoBean;
                data.nine_fileVo = fileInfoBean;
                break;
        }

        changePic(object, false);
    }

    @Override
    public void onLongClickUploadResult(PicVideoView picView, boolean isUpload, FileInfoBean fileInfoBean) {
        if (!isUpload) return;
        WarehousingBean object = new WarehousingBean(data);
        switch (picView.getId()) {
            case R.id.pvv_eco_1:
                // When the slot already holds a file, its id and f_id move onto the new bean, so
                // the replacement keeps the existing identifiers. An empty slot leaves the new
                // bean's own values.
                if (data.seven_fileVo != null) {
                    fileInfoBean.id = data.seven_fileVo.id;
                    fileInfoBean.f_id = data.seven_fileVo.f_id;
                }

                object.seven_fileVo = fileInfoBean;
                data.seven_fileVo = fileInfoBean;
                break;
            case R.id.pvv_eco_2:
                if (data.eight_fileVo != null) {
                    fileInfoBean.id = data.eight_fileVo.id;
                    fileInfoBean.f_id = data.eight_fileVo.f_id;
                }
                object.eight_fileVo = fileInfoBean;
                data.eight_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pound_list1:
                if (data.nine_fileVo != null) {
                    fileInfoBean.id = data.nine_fileVo.id;
                    fileInfoBean.f_id = data.nine_fileVo.f_id;
                }
                object.nine_fileVo = fileInfoBean;
                data.nine_fileVo = fileInfoBean;
                break;
        }

        // Passing true marks this as the long-press path, unlike the plain upload path, which
        // passes false.
        changePic(object, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_empty_car_out;
    }
}
