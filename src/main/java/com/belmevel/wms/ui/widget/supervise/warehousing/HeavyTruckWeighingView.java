/*
 * Drives three PicVideoView widgets for step "4" of a WarehousingBean and stores each widget's
 * uploaded file in its own field of data. initView registers this view as both listeners on all
 * three widgets. reInitVew, called once data is set, loads any stored file into each widget. On a
 * successful upload, the matching field is set both in data and in a new WarehousingBean built
 * from data, and that bean is passed to changePic. The flag is true only for long-click uploads,
 * which also keep the earlier file's id and f_id.
 */
package com.belmevel.wms.ui.widget.supervise.warehousing;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.StepBaseView;

/**
 * 重车过磅
 */

public class HeavyTruckWeighingView extends StepBaseView<WarehousingBean>  implements PicVideoView.UploadListener,
        PicVideoView.LongClickUploadListener{

    @BindView(R.id.pvv_htw_1)
    PicVideoView pvv_htw_1;
    @BindView(R.id.pvv_htw_2)
    PicVideoView pvv_htw_2;
    @BindView(R.id.pvv_htw_3)
    PicVideoView pvv_htw_3;

    public HeavyTruckWeighingView(Context context) {
        super(context);
    }

    public HeavyTruckWeighingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeavyTruckWeighingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Only the third widget gets setTrack(true), and only it receives the data bean in
        // reInitVew.
        pvv_htw_3.setTrack(true);
        pvv_htw_1.setUploadListener(this);
        pvv_htw_2.setUploadListener(this);
        pvv_htw_3.setUploadListener(this);
        pvv_htw_1.setLongClickUploadListener(this);
        pvv_htw_2.setLongClickUploadListener(this);
        pvv_htw_3.setLongClickUploadListener(this);
    }

    @Override
    public void reInitVew(){
        // Needs data to be non-null. A widget whose fileVo is null gets no setFileInfoBean call.
        setPvvCurrent(pvv_htw_1);
        setPvvCurrent(pvv_htw_2);
        setPvvCurrent(pvv_htw_3);
        pvv_htw_3.setSuperviseBaseBean(data);

        if (data.one_fileVo!=null){
            pvv_htw_1.setFileInfoBean(data.one_fileVo);
        }
        if (data.two_fileVo!=null){
            pvv_htw_2.setFileInfoBean(data.two_fileVo);
        }
        if (data.ten_fileVo!=null){
            pvv_htw_3.setFileInfoBean(data.ten_fileVo);
        }

        // Long-click upload is switched on only when this is not the current step. Nothing here
        // sets it back to false.
        if (!isCurrentStep){
            pvv_htw_1.setCanLongClick(true);
            pvv_htw_2.setCanLongClick(true);
            pvv_htw_3.setCanLongClick(true);
        }

    }

    @Override
    protected int getLayoutId(){
        return R.layout.view_heavy_truck_weighing;
    }


    /**
     * Always false: upload results go straight into data and through changePic, so this view holds
     * no separate edits.
     */
    @Override
    public boolean checkHasChange() {
        return false;
    }

    @Override
    public boolean checkSave() {
        return true;
    }

    @Override
    public String getStep() {
        return "4";
    }


    @Override
    public void onUploadResult(PicVideoView pvv, boolean isOk, FileInfoBean fileInfoBean) {
        // A failed upload leaves data unchanged and skips changePic.
        if (!isOk) return;
        WarehousingBean weigh = new WarehousingBean(data);
        // Widget ids map to fields: pvv_htw_1 to one_fileVo, pvv_htw_2 to two_fileVo and pvv_htw_3
        // to ten_fileVo. Any other id sets no field, but changePic still runs.
        switch (pvv.getId()) {
            case R.id.pvv_htw_1:
                weigh.one_fileVo = fileInfoBean;
                data.one_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htw_2:
                weigh.two_fileVo = fileInfoBean;
                data.two_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htw_3:
                weigh.ten_fileVo = fileInfoBean;
                data.ten_fileVo = fileInfoBean;
                break;
        }
        changePic(weigh,false);
    }

    @Override
    public void onLongClickUploadResult(PicVideoView pvv, boolean isOk, FileInfoBean fileInfoBean) {
        if (!isOk) return;
        WarehousingBean weigh = new WarehousingBean(data);
        switch (pvv.getId()) {
            case R.id.pvv_htw_1:
                // A long-click upload replaces the stored file. The new bean takes the stored
                // file's id and f_id. With no stored file, it keeps its own values.
                if (data.one_fileVo!=null){
                    fileInfoBean.id = data.one_fileVo.id;
                    fileInfoBean.f_id = data.one_fileVo.f_id;
                }
                weigh.one_fileVo = fileInfoBean;
                data.one_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htw_2:
                if (data.two_fileVo!=null){
                    fileInfoBean.id = data.two_fileVo.id;
                    fileInfoBean.f_id = data.two_fileVo.f_id;
                }
                weigh.two_fileVo = fileInfoBean;
                data.two_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htw_3:
                if (data.ten_fileVo!=null){
                    fileInfoBean.id = data.ten_fileVo.id;
                    fileInfoBean.f_id = data.ten_fileVo.f_id;
                }
                weigh.ten_fileVo = fileInfoBean;
                data.ten_fileVo = fileInfoBean;
                break;
        }
        // true marks a long-click replacement, unlike the false passed from onUploadResult.
        changePic(weigh,true);
    }
}
