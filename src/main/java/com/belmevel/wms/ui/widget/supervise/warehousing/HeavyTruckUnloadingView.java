/*
 * Step 5 view of the inbound flow: four picture/video slots plus a container panel, all backed by
 * the WarehousingBean held in data. initView makes this class the upload and long-click upload
 * listener for the four slots and for container_htu. reInitVew then pushes data's three_ to
 * six_fileVo into the slots and hands data to the container panel. After a successful upload, each
 * callback builds a new WarehousingBean from data, sets the uploaded file on the matching slot,
 * and passes it to changePic: false for a normal upload, true for a long-click one. checkSave and
 * checkHasChange leave validation and change detection to container_htu.
 */
package com.belmevel.wms.ui.widget.supervise.warehousing;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.AppBContainerInfoBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.ContainerView;
import com.belmevel.wms.ui.widget.supervise.StepBaseView;

import java.util.ArrayList;

/**
 * 入库步骤 5 重卡卸货界面
 */

public class HeavyTruckUnloadingView extends StepBaseView<WarehousingBean> implements PicVideoView.UploadListener, PicVideoView.LongClickUploadListener {


    @Override
    public String getStep() {
        // Fixed step id for this view, matching step 5 in the class comment.
        return "5";
    }

    /**
     * The four slots map one-to-one to data.three_fileVo, four_fileVo, five_fileVo and six_fileVo,
     * in reInitVew and in both upload callbacks.
     */
    @BindView(R.id.pvv_htu_1)
    PicVideoView pvv_htu_1;
    @BindView(R.id.pvv_htu_2)
    PicVideoView pvv_htu_2;
    @BindView(R.id.pvv_htu_3)
    PicVideoView pvv_htu_3;
    @BindView(R.id.pvv_htu_4)
    PicVideoView pvv_htu_4;

    /**
     * Container panel that holds the editable container list; on save it supplies is_container and
     * containerInfos.
     */
    @BindView(R.id.container_htu)
    ContainerView container_htu;

    public HeavyTruckUnloadingView(Context context) {
        super(context);
    }

    public HeavyTruckUnloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeavyTruckUnloadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // One listener instance serves every slot, because both callbacks tell the slots apart by
        // view id.
        pvv_htu_1.setUploadListener(this);
        pvv_htu_2.setUploadListener(this);
        pvv_htu_3.setUploadListener(this);
        pvv_htu_4.setUploadListener(this);

        pvv_htu_1.setLongClickUploadListener(this);
        pvv_htu_2.setLongClickUploadListener(this);
        pvv_htu_3.setLongClickUploadListener(this);
        pvv_htu_4.setLongClickUploadListener(this);


        // Uploads from the container panel's picture views reach the same two callbacks, which is
        // why they switch over pvv_vc ids as well as pvv_htu ids.
        container_htu.setPicVideoViewLongClickUploadListener(this);
        container_htu.setPicVideoViewUploadListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void reInitVew() {
        // Each slot goes through setPvvCurrent first and is then filled from data; a null file
        // field skips setFileInfoBean for that slot.
        setPvvCurrent(pvv_htu_1);
        setPvvCurrent(pvv_htu_2);
        setPvvCurrent(pvv_htu_3);
        setPvvCurrent(pvv_htu_4);

        if (data.three_fileVo != null)
            pvv_htu_1.setFileInfoBean(data.three_fileVo);
        if (data.four_fileVo != null)
            pvv_htu_2.setFileInfoBean(data.four_fileVo);
        if (data.five_fileVo != null)
            pvv_htu_3.setFileInfoBean(data.five_fileVo);
        if (data.six_fileVo != null)
            pvv_htu_4.setFileInfoBean(data.six_fileVo);

        // Long-click upload is switched on only when this is not the current step; on the current
        // step the slots keep whatever setting they already had.
        if (!isCurrentStep) {
            pvv_htu_1.setCanLongClick(true);
            pvv_htu_2.setCanLongClick(true);
            pvv_htu_3.setCanLongClick(true);
            pvv_htu_4.setCanLongClick(true);
        }
        // The container panel gets the same data and the current-step flag, and it later answers
        // checkSave and checkHasChange.
        container_htu.setData(isCurrentStep, data);
    }

    @Override
    public boolean checkSave() {
        // A failed container check returns false before anything is written, so data keeps its
        // earlier is_container and containerInfos.
        if (!container_htu.check())
            return false;
        data.is_container = container_htu.isChecked();
        data.containerInfos = container_htu.getContainers();
        return true;
    }

    @Override
    public boolean checkHasChange() {
        // Only the container panel is asked; uploads to the four slots go out through changePic
        // instead.
        return container_htu.checkHasChange();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_heavy_truck_unloading;
    }

    @Override
    public void onUploadResult(PicVideoView view, boolean isSuccess, FileInfoBean fileInfoBean) {
        // A failed upload leaves data unchanged and does not call changePic.
        if (!isSuccess)
            return;
        // The payload for changePic starts as a WarehousingBean built from data with the copy
        // constructor.
        WarehousingBean temp = new WarehousingBean(data);
        // The pvv_vc1_* ids write into container entry 0 and the pvv_vc2_* ids into entry 1; the
        // last digit of the id picks file_oneVo to file_fourVo.
        switch (view.getId()) {
            case R.id.pvv_vc1_1:
                // temp takes the container view's beans, which already hold the new file (entry 1
                // for pvv_vc2_*).
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(0).file_oneVo = fileInfoBean;
                break;
            case R.id.pvv_vc1_2:
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(0).file_twoVo = fileInfoBean;
                break;
            case R.id.pvv_vc1_3:
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(0).file_threeVo = fileInfoBean;
                break;
            case R.id.pvv_vc1_4:
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(0).file_fourVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_1:
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(1).file_oneVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_2:
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(1).file_twoVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_3:
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(1).file_threeVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_4:
                temp.containerInfos = container_htu.getContainerInfos();
                temp.containerInfos.get(1).file_fourVo = fileInfoBean;
                break;
            //下面的是重卡阶段的
            case R.id.pvv_htu_1:
                // The truck slots set the file on both temp and data, so data already holds the
                // new file when changePic runs.
                temp.three_fileVo = fileInfoBean;
                data.three_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htu_2:
                temp.four_fileVo = fileInfoBean;
                data.four_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htu_3:
                temp.five_fileVo = fileInfoBean;
                data.five_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htu_4:
                temp.six_fileVo = fileInfoBean;
                data.six_fileVo = fileInfoBean;
                break;
        }
        // false marks a normal upload; the long-click callback passes true.
        changePic(temp, false);
    }

    //    -------------长按上传照片返回------------
    @Override
    public void onLongClickUploadResult(PicVideoView view, boolean isSuccess, FileInfoBean fileInfoBean) {
        if (!isSuccess)
            return;
        // Unlike onUploadResult, the container cases here read data.containerInfos and grow it as
        // needed, and give temp a new list that holds only the changed container.
        WarehousingBean temp = new WarehousingBean(data);

        switch (view.getId()) {
            case R.id.pvv_vc1_1:
                // A null list is created and then padded with empty containers up to the index
                // used, so the get below stays in range; for example, a null list reached through
                // pvv_vc2_1 ends with two empty entries, and index 1 is written.
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());

                // The new file takes the id and f_id of the file previously held in this slot.
                // With an empty slot, fileInfoBean keeps its own values.
                if (data.containerInfos.get(0).file_oneVo != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_oneVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_oneVo.f_id;
                }

                // temp gets a new container object built from entry 0 and carrying the new file;
                // data's own entry 0 is updated afterwards.
                AppBContainerInfoBean container11 = new AppBContainerInfoBean(data.containerInfos.get(0));
                container11.file_oneVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container11);
                data.containerInfos.get(0).file_oneVo = fileInfoBean;
                break;
            case R.id.pvv_vc1_2:
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());


                if (data.containerInfos.get(0).file_twoVo != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_twoVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_twoVo.f_id;
                }

                AppBContainerInfoBean container12 = new AppBContainerInfoBean(data.containerInfos.get(0));
                container12.file_twoVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container12);
                data.containerInfos.get(0).file_twoVo = fileInfoBean;
                break;
            case R.id.pvv_vc1_3:
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());


                if (data.containerInfos.get(0).file_threeVo != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_threeVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_threeVo.f_id;
                }

                AppBContainerInfoBean container13 = new AppBContainerInfoBean(data.containerInfos.get(0));
                container13.file_threeVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container13);
                data.containerInfos.get(0).file_threeVo = fileInfoBean;
                break;
            case R.id.pvv_vc1_4:
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());


                if (data.containerInfos.get(0).file_fourVo != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_fourVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_fourVo.f_id;
                }

                AppBContainerInfoBean container14 = new AppBContainerInfoBean(data.containerInfos.get(0));
                container14.file_fourVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container14);
                data.containerInfos.get(0).file_fourVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_1:
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                // For entry 1 the list must reach size two; the entry-0 padding runs first, so
                // this add lands at index 1.
                if (data.containerInfos.size() < 2)
                    data.containerInfos.add(new AppBContainerInfoBean());


                if (data.containerInfos.get(1).file_oneVo != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_oneVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_oneVo.f_id;
                }

                // In temp this container is the only element, at index 0, even though it mirrors
                // data's entry 1.
                AppBContainerInfoBean container21 = new AppBContainerInfoBean(data.containerInfos.get(1));
                container21.file_oneVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container21);
                data.containerInfos.get(1).file_oneVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_2:
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.size() < 2)
                    data.containerInfos.add(new AppBContainerInfoBean());

                if (data.containerInfos.get(1).file_twoVo != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_twoVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_twoVo.f_id;
                }

                AppBContainerInfoBean container22 = new AppBContainerInfoBean(data.containerInfos.get(1));
                container22.file_twoVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container22);
                data.containerInfos.get(1).file_twoVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_3:
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.size() < 2)
                    data.containerInfos.add(new AppBContainerInfoBean());


                if (data.containerInfos.get(1).file_threeVo != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_threeVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_threeVo.f_id;
                }

                AppBContainerInfoBean container23 = new AppBContainerInfoBean(data.containerInfos.get(1));
                container23.file_threeVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container23);
                data.containerInfos.get(1).file_threeVo = fileInfoBean;
                break;
            case R.id.pvv_vc2_4:
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if (data.containerInfos.size() < 1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.size() < 2)
                    data.containerInfos.add(new AppBContainerInfoBean());


                if (data.containerInfos.get(1).file_fourVo != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_fourVo.id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_fourVo.f_id;
                }

                AppBContainerInfoBean container24 = new AppBContainerInfoBean(data.containerInfos.get(1));
                container24.file_fourVo = fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(container24);
                data.containerInfos.get(1).file_fourVo = fileInfoBean;
                break;
            //重卡开始
            case R.id.pvv_htu_1:
                // As in the container cases, a file that replaces an earlier one takes over that
                // file's id and f_id before both temp and data store it.
                if (data.three_fileVo != null) {
                    fileInfoBean.id = data.three_fileVo.id;
                    fileInfoBean.f_id = data.three_fileVo.f_id;
                }

                temp.three_fileVo = fileInfoBean;
                data.three_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htu_2:
                if (data.four_fileVo != null) {
                    fileInfoBean.id = data.four_fileVo.id;
                    fileInfoBean.f_id = data.four_fileVo.f_id;
                }

                temp.four_fileVo = fileInfoBean;
                data.four_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htu_3:
                if (data.five_fileVo != null) {
                    fileInfoBean.id = data.five_fileVo.id;
                    fileInfoBean.f_id = data.five_fileVo.f_id;
                }

                temp.five_fileVo = fileInfoBean;
                data.five_fileVo = fileInfoBean;
                break;
            case R.id.pvv_htu_4:
                if (data.six_fileVo != null) {
                    fileInfoBean.id = data.six_fileVo.id;
                    fileInfoBean.f_id = data.six_fileVo.f_id;
                }

                temp.six_fileVo = fileInfoBean;
                data.six_fileVo = fileInfoBean;
                break;



        }
        // true tells changePic that this result came from a long-click upload.
        changePic(temp, true);
    }


}
