/*
 * Runs one step of a record whose data bean holds four loading files and a list of containers. The
 * four slots show the five_fileVo to eight_fileVo fields of the shared data bean, and a container
 * view holds further slots for two containers of four files each. reInitVew pushes data into the
 * slots and the container view, and checkSave pulls the container state back into data. The two
 * upload callbacks write each finished file into data and pass a bean built from data to
 * changePic, with a flag that tells plain uploads from long-click replacements. Every slot,
 * including those inside the container view, reports to this one object, so each callback
 * dispatches on the id of the reporting view.
 */
package com.belmevel.wms.ui.widget.supervise.exwarehousing;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.AppBContainerInfoBean;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.ContainerView;
import com.belmevel.wms.ui.widget.supervise.StepBaseView;

import java.util.ArrayList;

/**
 * Implements both upload listener interfaces so that initView can register this single object on
 * every slot, its own and the container view's.
 */
public class LoadingProcessView extends StepBaseView<ExWarehousingBean> implements PicVideoView.UploadListener, PicVideoView.LongClickUploadListener {

    /**
     * The four loading slots, assigned by the binding class before initView runs; pvv_lp_1 to
     * pvv_lp_4 map in order to five_fileVo, six_fileVo, seven_fileVo and eight_fileVo of data.
     */
    @BindView(R.id.pvv_lp_1)
    PicVideoView pvv_lp_1;
    @BindView(R.id.pvv_lp_2)
    PicVideoView pvv_lp_2;
    @BindView(R.id.pvv_lp_3)
    PicVideoView pvv_lp_3;
    @BindView(R.id.pvv_lp_4)
    PicVideoView pvv_lp_4;
    /**
     * Owns the container slots whose ids, pvv_vc1_1 to pvv_vc1_4 and pvv_vc2_1 to pvv_vc2_4, reach
     * the callbacks below.
     */
    @BindView(R.id.container_lp)
    ContainerView container_lp;

    public LoadingProcessView(Context context) {
        super(context);
    }

    public LoadingProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getStep() {
        // Fixed step identifier reported to the base class for this view.
        return "1";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_loading_process;
    }

    @Override
    protected void initView() {
        // Both listener kinds must be set on all four slots and passed on to the container view; a
        // slot left out would finish uploads without data ever receiving the file.
        pvv_lp_1.setUploadListener(this);
        pvv_lp_2.setUploadListener(this);
        pvv_lp_3.setUploadListener(this);
        pvv_lp_4.setUploadListener(this);
        pvv_lp_1.setLongClickUploadListener(this);
        pvv_lp_2.setLongClickUploadListener(this);
        pvv_lp_3.setLongClickUploadListener(this);
        pvv_lp_4.setLongClickUploadListener(this);

        container_lp.setPicVideoViewLongClickUploadListener(this);
        container_lp.setPicVideoViewUploadListener(this);
    }

    /**
     * Does nothing; the slots get their content only in reInitVew.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void reInitVew() {
        // Each slot first goes through setPvvCurrent, and only afterwards is a stored file
        // applied, so a null field leaves that slot as setPvvCurrent set it.
        setPvvCurrent(pvv_lp_1);
        setPvvCurrent(pvv_lp_2);
        setPvvCurrent(pvv_lp_3);
        setPvvCurrent(pvv_lp_4);
        if (data.five_fileVo != null) {
            pvv_lp_1.setFileInfoBean(data.five_fileVo);
        }

        if (data.six_fileVo != null) {
            pvv_lp_2.setFileInfoBean(data.six_fileVo);
        }

        if (data.seven_fileVo != null) {
            pvv_lp_3.setFileInfoBean(data.seven_fileVo);
        }

        if (data.eight_fileVo != null) {
            pvv_lp_4.setFileInfoBean(data.eight_fileVo);
        }
        // Long-press is switched on for the four loading slots only when this is not the current
        // step; on the current step this method leaves that flag as it was.
        if(!isCurrentStep) {
            pvv_lp_1.setCanLongClick(true);
            pvv_lp_2.setCanLongClick(true);
            pvv_lp_3.setCanLongClick(true);
            pvv_lp_4.setCanLongClick(true);
        }

        // The container view receives the same step flag and the whole bean, so it is refreshed
        // together with the four slots on each call.
        container_lp.setData(isCurrentStep,data);
    }

    @Override
    public boolean checkSave() {
        // On a failed container check, data is left untouched and false is returned. The four
        // loading slots take no part in this check, because the upload callbacks have already
        // written their files into data.
        if(!container_lp.check())
            return false;
        // Only after a passing check are is_container and containerInfos overwritten with the
        // container view's current state.
        data.is_container = container_lp.isChecked();
        data.containerInfos = container_lp.getContainers();
        return true;
    }

    @Override
    public boolean checkHasChange() {
        // Reports a change only from the container view; new files in the four loading slots are
        // not counted here.
        if(container_lp.checkHasChange())
            return true;
        return false;
    }

    @Override
    public void onUploadResult(PicVideoView pvv, boolean result, FileInfoBean fileInfoBean) {
        if (!result) return;
        // A failed upload changes nothing. The loading slots set the new file on both the copy
        // sent to changePic and on data; the container slots send the container view's beans.
        ExWarehousingBean temp = new ExWarehousingBean(data);
        // An id outside these twelve cases leaves temp as built from data, and temp is still
        // passed to changePic.
        switch (pvv.getId()) {
            case R.id.pvv_lp_1: {
                temp.five_fileVo = fileInfoBean;
                data.five_fileVo = fileInfoBean;

                break;
            }
            case R.id.pvv_lp_2: {
                temp.six_fileVo = fileInfoBean;
                data.six_fileVo = fileInfoBean;
                break;
            }
            case R.id.pvv_lp_3: {
                temp.seven_fileVo = fileInfoBean;
                data.seven_fileVo = fileInfoBean;
                break;
            }
            case R.id.pvv_lp_4: {
                temp.eight_fileVo = fileInfoBean;
                data.eight_fileVo = fileInfoBean;
                break;
            }
            case R.id.pvv_vc1_1: {
                // temp takes the container view's beans, which already hold the new file.
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(0).file_oneVo = fileInfoBean;
                break;
            }
            // Container slots read from the list the container view returns, not from
            // data.containerInfos; here index 0 must already exist.
            case R.id.pvv_vc1_2: {
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(0).file_twoVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc1_3: {
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(0).file_threeVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc1_4: {
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(0).file_fourVo =fileInfoBean;
                break;
            }
            // Second-container slots read index 1, so the container view's list must already hold
            // two entries when one of them reports.
            case R.id.pvv_vc2_1: {
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(1).file_oneVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc2_2: {
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(1).file_twoVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc2_3: {
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(1).file_threeVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc2_4: {
                temp.containerInfos = container_lp.getContainerInfos();
                temp.containerInfos.get(1).file_fourVo =fileInfoBean;
                break;
            }
        }
        // false marks a plain upload, as opposed to the true passed after a long-click
        // replacement.
        changePic(temp, false);
    }

    @Override
    public void onLongClickUploadResult(PicVideoView pvv, boolean result, FileInfoBean fileInfoBean) {
        if (!result) return;
        // The long-click path carries over id and f_id from the file already in the slot, so the
        // new file takes the identifiers of the one it replaces. If the slot was empty,
        // fileInfoBean keeps its own.
        ExWarehousingBean temp = new ExWarehousingBean(data);
        // The same fileInfoBean object, with its id and f_id possibly overwritten, ends up in both
        // temp and data.
        switch (pvv.getId()) {
            case R.id.pvv_lp_1: {
                if (data.five_fileVo != null) {
                    fileInfoBean.id = data.five_fileVo.id;
                    fileInfoBean.f_id = data.five_fileVo.f_id;
                }
                temp.five_fileVo = fileInfoBean;
                data.five_fileVo = fileInfoBean;

                break;
            }
            case R.id.pvv_lp_2: {
                if (data.six_fileVo != null) {
                    fileInfoBean.id = data.six_fileVo.id;
                    fileInfoBean.f_id = data.six_fileVo.f_id;
                }
                temp.six_fileVo = fileInfoBean;
                data.six_fileVo = fileInfoBean;
                break;
            }
            case R.id.pvv_lp_3: {
                if (data.seven_fileVo  != null) {
                    fileInfoBean.id = data.seven_fileVo .id;
                    fileInfoBean.f_id = data.seven_fileVo .f_id;
                }
                temp.seven_fileVo = fileInfoBean;
                data.seven_fileVo = fileInfoBean;
                break;
            }
            case R.id.pvv_lp_4: {
                if (data.eight_fileVo  != null) {
                    fileInfoBean.id = data.eight_fileVo .id;
                    fileInfoBean.f_id = data.eight_fileVo .f_id;
                }
                temp.eight_fileVo = fileInfoBean;
                data.eight_fileVo = fileInfoBean;
                break;
            }
            // Unlike the plain path, this pads data.containerInfos with empty beans so that the
            // addressed index exists. For example, a null list and pvv_vc1_1 give a new list
            // holding one empty bean; its file_oneVo is null, so fileInfoBean keeps its own id and
            // f_id.
            case R.id.pvv_vc1_1: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(0).file_oneVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_oneVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_oneVo.f_id;
                }
                // temp receives a fresh one-element list that holds a copy of the addressed
                // container carrying the new file, while data's container at that index is updated
                // in place. temp therefore carries only the touched container, not the whole list.
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(0));
                containerInfo.file_oneVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);
                data.containerInfos.get(0).file_oneVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc1_2: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(0).file_twoVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_twoVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_twoVo.f_id;
                }
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(0));
                containerInfo.file_twoVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);

                data.containerInfos.get(0).file_twoVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc1_3: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(0).file_threeVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_threeVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_threeVo.f_id;
                }
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(0));
                containerInfo.file_threeVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);

                data.containerInfos.get(0).file_threeVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc1_4: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(0).file_fourVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(0).file_fourVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(0).file_fourVo.f_id;
                }
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(0));
                containerInfo.file_fourVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);
                data.containerInfos.get(0).file_fourVo =fileInfoBean;
                break;
            }
            // Both size checks run in order: an empty list gets two empty beans, a one-entry list
            // gets one, and a longer list is left alone, after which index 1 is addressed.
            case R.id.pvv_vc2_1: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if(data.containerInfos.size()<2)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(1).file_oneVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_oneVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_oneVo.f_id;
                }
                // Although this is the second container in data, the copy sits at index 0 of
                // temp's single-entry list.
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(1));
                containerInfo.file_oneVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);
                data.containerInfos.get(1).file_oneVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc2_2: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if(data.containerInfos.size()<2)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(1).file_twoVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_twoVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_twoVo.f_id;
                }
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(1));
                containerInfo.file_twoVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);
                data.containerInfos.get(1).file_twoVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc2_3: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if(data.containerInfos.size()<2)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(1).file_threeVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_threeVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_threeVo.f_id;
                }
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(1));
                containerInfo.file_threeVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);
                data.containerInfos.get(1).file_threeVo =fileInfoBean;
                break;
            }
            case R.id.pvv_vc2_4: {
                if (data.containerInfos == null)
                    data.containerInfos = new ArrayList<>();
                if(data.containerInfos.size()<1)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if(data.containerInfos.size()<2)
                    data.containerInfos.add(new AppBContainerInfoBean());
                if (data.containerInfos.get(1).file_fourVo  != null) {
                    fileInfoBean.id = data.containerInfos.get(1).file_fourVo .id;
                    fileInfoBean.f_id = data.containerInfos.get(1).file_fourVo.f_id;
                }
                AppBContainerInfoBean containerInfo=new AppBContainerInfoBean(data.containerInfos.get(1));
                containerInfo.file_fourVo =fileInfoBean;
                temp.containerInfos = new ArrayList<>();
                temp.containerInfos.add(containerInfo);
                data.containerInfos.get(1).file_fourVo =fileInfoBean;
                break;
            }
        }
        // true tells changePic that this file came from a long-click replacement.
        changePic(temp, true);
    }
}
