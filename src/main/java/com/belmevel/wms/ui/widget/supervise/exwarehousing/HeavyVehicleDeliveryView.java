/*
 * Drives step "2" of an ExWarehousingBean workflow with two photo/video pickers and a goods weight
 * panel. reInitVew copies the bean's saved files and the isCurrentStep flag into those widgets.
 * checkSave validates the typed weights and writes them back into the inherited data bean. The
 * upload callbacks store each returned file in the matching slot of both data and a new bean
 * passed to changePic. initView registers this class as the listener on both pickers and on the
 * weight panel, so it has to run before any upload result can arrive here.
 */
package com.belmevel.wms.ui.widget.supervise.exwarehousing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.GoodsWeightView;
import com.belmevel.wms.ui.widget.supervise.StepBaseView;

/**
 * @Description: 出库-重车点交
 */
public class HeavyVehicleDeliveryView extends StepBaseView<ExWarehousingBean> implements PicVideoView.UploadListener, PicVideoView.LongClickUploadListener {

    /**
     * Picker whose uploaded file is kept in data.nine_fileVo; pvv_hvd_2 below pairs with
     * data.ten_fileVo in the same way.
     */
    @BindView(R.id.pvv_hvd_1)
    PicVideoView pvv_hvd_1;
    @BindView(R.id.pvv_hvd_2)
    PicVideoView pvv_hvd_2;

    /**
     * Supplies the total quantity and the first pound list's gross, tare and net weights that
     * checkSave reads, and answers checkHasChange for this step.
     */
    @BindView(R.id.goodsWeightView_hvd)
    GoodsWeightView goodsWeightView_hvd;

    public HeavyVehicleDeliveryView(Context context) {
        super(context);
    }

    public HeavyVehicleDeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeavyVehicleDeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_heavy_vehicle_delivery;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Short-click and long-click uploads both report back to this view through the two
        // callbacks at the end of the class.
        pvv_hvd_1.setUploadListener(this);
        pvv_hvd_2.setUploadListener(this);
        pvv_hvd_1.setLongClickUploadListener(this);
        pvv_hvd_2.setLongClickUploadListener(this);

        //设置拍照监听
        goodsWeightView_hvd.initPvvListener(this, this);
    }

    @Override
    public void reInitVew() {
        setPvvCurrent(pvv_hvd_1);
        setPvvCurrent(pvv_hvd_2);
        // A picker gets a file only when the bean holds one for its slot; a null slot leaves the
        // picker as setPvvCurrent left it.
        if (data.nine_fileVo != null)
            pvv_hvd_1.setFileInfoBean(data.nine_fileVo);

        if (data.ten_fileVo != null)
            pvv_hvd_2.setFileInfoBean(data.ten_fileVo);

        // Long-click replacement is switched on only when this is not the current step, and
        // nothing here switches it off when it is.
        if (!isCurrentStep) {
            pvv_hvd_1.setCanLongClick(true);
            pvv_hvd_2.setCanLongClick(true);
        }
        goodsWeightView_hvd.setData(isCurrentStep, data);
    }

    @Override
    public String getStep() {
        return "2";
    }

    @Override
    public boolean checkSave() {
        // Fields are checked in a fixed order and each value is parsed straight into data, so when
        // a later check fails, the values parsed before it stay written to the bean.
        if (TextUtils.isEmpty(goodsWeightView_hvd.getToTalWeight())) {
            ((BaseActivity) mContext).showTopSnackBar("请输入出库数量");
            return false;
        } else {
            data.qty = Double.parseDouble(goodsWeightView_hvd.getToTalWeight());
        }

        if (TextUtils.isEmpty(goodsWeightView_hvd.getWeightView_pound_list_1().getGrossWeight())) {
            ((BaseActivity) mContext).showTopSnackBar("请输入磅单1毛重");
            return false;
        } else {
            data.gross_weight = Double.parseDouble(goodsWeightView_hvd.getWeightView_pound_list_1().getGrossWeight());
            // The 200000 ceiling applies only while pound list 1 accepts typed input: a gross
            // weight of 250000 is rejected when typed, but kept when the field is not editable.
            if (goodsWeightView_hvd.getWeightView_pound_list_1().isCanInput())
                if (data.gross_weight > 200000.0) {
                    ((BaseActivity) mContext).showTopSnackBar("请按照实际吨数录入，请勿录入千克");
                    return false;
                }
        }
        if (TextUtils.isEmpty(goodsWeightView_hvd.getWeightView_pound_list_1().getTareWeight())) {
            ((BaseActivity) mContext).showTopSnackBar("请输入磅单1皮重");
            return false;
        } else {
            data.tare_weight = Double.parseDouble(goodsWeightView_hvd.getWeightView_pound_list_1().getTareWeight());
            if (goodsWeightView_hvd.getWeightView_pound_list_1().isCanInput())
                if (data.tare_weight > 200000.0) {
                    ((BaseActivity) mContext).showTopSnackBar("请按照实际吨数录入，请勿录入千克");
                    return false;
                }
        }
        if (TextUtils.isEmpty(goodsWeightView_hvd.getWeightView_pound_list_1().getNetWeight())) {
            ((BaseActivity) mContext).showTopSnackBar("请输入磅单1净重");
            return false;
        } else {
            data.net_weight = Double.parseDouble(goodsWeightView_hvd.getWeightView_pound_list_1().getNetWeight());
        }
        // Every save that passes all checks clears containerInfos on the bean.
        data.containerInfos = null;
        return true;
    }

    /**
     * Only the weight panel is consulted; photo uploads are reported separately through changePic.
     */
    @Override
    public boolean checkHasChange() {
        //先判断weight里有没有变化
        if (goodsWeightView_hvd.checkHasChange())
            return true;
        else
            return false;
    }

    @Override
    public void onUploadResult(PicVideoView picVideoView, boolean isSuccess, FileInfoBean result) {
        // A failed upload leaves data untouched and calls nothing.
        if (!isSuccess) return;
        // The new bean starts from data's current values, and exactly one file slot is set on both
        // it and data. An id that matches no case still sends the unaltered bean to changePic.
        ExWarehousingBean change = new ExWarehousingBean(data);
        switch (picVideoView.getId()) {
            case R.id.pvv_hvd_1:
                change.nine_fileVo = result;
                data.nine_fileVo = result;
                break;
            case R.id.pvv_hvd_2:
                change.ten_fileVo = result;
                data.ten_fileVo = result;
                break;
            // This id is not bound in this class; the weight panel also has this class as its
            // upload listener.
            case R.id.pvv_pound_list1:
                change.eleven_fileVo = result;
                data.eleven_fileVo = result;
                break;
        }
        // Passes false, whereas onLongClickUploadResult passes true.
        changePic(change, false);
    }

    @Override
    public void onLongClickUploadResult(PicVideoView picVideoView, boolean isSuccess, FileInfoBean result) {
        if (!isSuccess) return;
        ExWarehousingBean change = new ExWarehousingBean(data);
        switch (picVideoView.getId()) {
            case R.id.pvv_hvd_1:
                //判断原来的相片判断id
                if (data.nine_fileVo != null) {
                    result.id = data.nine_fileVo.id;
                    result.f_id = data.nine_fileVo.f_id;
                }
                change.nine_fileVo = result;
                data.nine_fileVo = result;
                break;
            case R.id.pvv_hvd_2:
                if (data.ten_fileVo != null) {
                    result.id = data.ten_fileVo.id;
                    result.f_id = data.ten_fileVo.f_id;
                }
                change.ten_fileVo = result;
                data.ten_fileVo = result;
                break;
            case R.id.pvv_pound_list1:
                if (data.eleven_fileVo != null) {
                    result.id = data.eleven_fileVo.id;
                    result.f_id = data.eleven_fileVo.f_id;
                }
                change.eleven_fileVo = result;
                data.eleven_fileVo = result;
                break;
        }
        changePic(change, true);
    }
}
