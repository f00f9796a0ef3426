/*
 * Step view holding six PicVideoView slots, each tied to one file field of the ExWarehousingBean
 * in data. reInitVew copies those fields into the slots. The two upload callbacks write a finished
 * upload into data and into a copy passed to changePic, and the long-click path also keeps the
 * previous file's id and f_id. The view reports step "0", always passes checkSave and always
 * reports no change.
 */
package com.belmevel.wms.ui.widget.supervise.exwarehousing;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.StepBaseView;

public class EmptyLoadingView extends StepBaseView<ExWarehousingBean> implements PicVideoView.UploadListener, PicVideoView.LongClickUploadListener {
    @BindView(R.id.pvv_pl_1)
    PicVideoView pvv_pl_1;
    @BindView(R.id.pvv_pl_2)
    PicVideoView pvv_pl_2;
    @BindView(R.id.pvv_pl_3)
    PicVideoView pvv_pl_3;
    @BindView(R.id.pvv_pl_4)
    PicVideoView pvv_pl_4;
    @BindView(R.id.pvv_pl_12)
    PicVideoView pvv_pl_12;
    @BindView(R.id.pvv_pl_13)
    PicVideoView pvv_pl_13;

    public EmptyLoadingView(Context context) {
        super(context);
    }

    public EmptyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_empty_loading;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // One instance handles every slot, and the callbacks tell the slots apart by view id.
        pvv_pl_1.setUploadListener(this);
        pvv_pl_2.setUploadListener(this);
        pvv_pl_3.setUploadListener(this);
        pvv_pl_4.setUploadListener(this);
        pvv_pl_12.setUploadListener(this);
        pvv_pl_13.setUploadListener(this);
        pvv_pl_1.setLongClickUploadListener(this);
        pvv_pl_2.setLongClickUploadListener(this);
        pvv_pl_3.setLongClickUploadListener(this);
        pvv_pl_4.setLongClickUploadListener(this);
        pvv_pl_12.setLongClickUploadListener(this);
        pvv_pl_13.setLongClickUploadListener(this);
    }

    @Override
    public void reInitVew() {
        setPvvCurrent(pvv_pl_1);
        setPvvCurrent(pvv_pl_2);
        setPvvCurrent(pvv_pl_3);
        setPvvCurrent(pvv_pl_4);
        setPvvCurrent(pvv_pl_12);
        setPvvCurrent(pvv_pl_13);
        // A null file field leaves its slot as it was instead of clearing it.
        if (data.one_fileVo != null) {
            pvv_pl_1.setFileInfoBean(data.one_fileVo);
        }
        if (data.two_fileVo != null) {
            pvv_pl_2.setFileInfoBean(data.two_fileVo);
        }
        if (data.three_fileVo != null) {
            pvv_pl_3.setFileInfoBean(data.three_fileVo);
        }
        if (data.four_fileVo != null) {
            pvv_pl_4.setFileInfoBean(data.four_fileVo);
        }
        if (data.twelve_fileVo != null) {
            pvv_pl_12.setFileInfoBean(data.twelve_fileVo);
        }
        if (data.thirteen_fileVo != null) {
            pvv_pl_13.setFileInfoBean(data.thirteen_fileVo);
        }

        // Long click is enabled on every slot only when this view is not the current step; nothing
        // here turns it off again.
        if (!isCurrentStep){
            pvv_pl_1.setCanLongClick(true);
            pvv_pl_2.setCanLongClick(true);
            pvv_pl_3.setCanLongClick(true);
            pvv_pl_4.setCanLongClick(true);
            pvv_pl_12.setCanLongClick(true);
            pvv_pl_13.setCanLongClick(true);
        }

    }


    @Override
    public String getStep() {
        // A fixed step code.
        return "0";
    }

    @Override
    public boolean checkSave() {
        // This step never blocks saving.
        return true;
    }

    @Override
    public void onUploadResult(PicVideoView v, boolean isSuccess, FileInfoBean fileInfoBean) {
        // A failed upload changes nothing.
        if (!isSuccess){
            return;
        }
        // The copy gets the new file as well as data, so changePic receives its own bean while
        // data stays in step with the slot. An id outside the switch still sends an unchanged
        // copy.
        ExWarehousingBean bean = new ExWarehousingBean(data);
        switch (v.getId()) {
            case R.id.pvv_pl_1:
                bean.one_fileVo = fileInfoBean;
                data.one_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_2:
                bean.two_fileVo = fileInfoBean;
                data.two_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_3:
                bean.three_fileVo = fileInfoBean;
                data.three_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_4:
                bean.four_fileVo = fileInfoBean;
                data.four_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_12:
                bean.twelve_fileVo = fileInfoBean;
                data.twelve_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_13:
                bean.thirteen_fileVo = fileInfoBean;
                data.thirteen_fileVo = fileInfoBean;
                break;
        }

        // The two callbacks differ only in this flag and in the id carry-over of the long-click
        // path.
        changePic(bean,false);
    }

    @Override
    public void onLongClickUploadResult(PicVideoView view, boolean isSuccess, FileInfoBean fileInfoBean) {
        if (!isSuccess){
            return;
        }
        ExWarehousingBean bean = new ExWarehousingBean(data);
        switch (view.getId()) {
            case R.id.pvv_pl_1:
                // The replacement takes the previous file's id and f_id, changing the incoming
                // fileInfoBean in place. With no previous file, it keeps its own values.
                if (data.one_fileVo != null){
                    fileInfoBean.id = data.one_fileVo.id;
                    fileInfoBean.f_id = data.one_fileVo.f_id;
                }
                bean.one_fileVo = fileInfoBean;
                data.one_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_2:
                if (data.two_fileVo != null){
                    fileInfoBean.id = data.two_fileVo.id;
                    fileInfoBean.f_id = data.two_fileVo.f_id;
                }
                bean.two_fileVo = fileInfoBean;
                data.two_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_3:
                if (data.three_fileVo != null){
                    fileInfoBean.id = data.three_fileVo.id;
                    fileInfoBean.f_id = data.three_fileVo.f_id;
                }
                bean.three_fileVo = fileInfoBean;
                data.three_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_4:
                if (data.four_fileVo != null){
                    fileInfoBean.id = data.four_fileVo.id;
                    fileInfoBean.f_id = data.four_fileVo.f_id;
                }
                bean.four_fileVo = fileInfoBean;
                data.four_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_12:
                if (data.twelve_fileVo != null){
                    fileInfoBean.id = data.twelve_fileVo.id;
                    fileInfoBean.f_id = data.twelve_fileVo.f_id;
                }
                bean.twelve_fileVo = fileInfoBean;
                data.twelve_fileVo = fileInfoBean;
                break;
            case R.id.pvv_pl_13:
                if (data.thirteen_fileVo != null){
                    fileInfoBean.id = data.thirteen_fileVo.id;
                    fileInfoBean.f_id = data.thirteen_fileVo.f_id;
                }
                bean.thirteen_fileVo = fileInfoBean;
                data.thirteen_fileVo = fileInfoBean;
                break;
        }

        changePic(bean,true);
    }

    @Override
    public boolean checkHasChange() {
        // Always reports no unsaved change, whatever the slots hold.
        return false;
    }
}
