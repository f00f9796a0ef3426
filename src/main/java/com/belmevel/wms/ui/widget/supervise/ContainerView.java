/*
 * Renders and collects the container part of a supervision step: a checkbox, confirmed through a
 * dialog, switches container mode on and shows a panel with one waybill number, two container
 * numbers, two weight views and four picture or video slots per container. setData fills the form
 * from an outbound or inbound bean, switches it between editing and read-only, and keeps the given
 * container records in containerInfoBean1 and containerInfoBean2. Successful uploads from the
 * eight slots are written into those same records before being passed to an outer listener, and
 * getContainers later overwrites their numbers and weights from the inputs. getContainers parses
 * the first weight view with no blank fallback, so it needs check to have passed first. The view
 * must sit in a BaseActivity, since the dialog and error messages cast the context to it.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.AppBContainerInfoBean;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.tools.SuperviseStepUtils;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

// 是否装箱
public class ContainerView extends BaseLinearLayoutView implements PicVideoView.UploadListener{
    @BindView(R.id.ed_waybill_no)
    EditText ed_waybill_no;
    @BindView(R.id.ed_container_no1)
    EditText ed_container_no1;
    @BindView(R.id.ed_container_no2)
    EditText ed_container_no2;

    @BindView(R.id.pvv_vc1_1)
    PicVideoView pvv_vc1_1;
    @BindView(R.id.pvv_vc1_2)
    PicVideoView pvv_vc1_2;
    @BindView(R.id.pvv_vc1_3)
    PicVideoView pvv_vc1_3;
    @BindView(R.id.pvv_vc1_4)
    PicVideoView pvv_vc1_4;

    @BindView(R.id.pvv_vc2_1)
    PicVideoView pvv_vc2_1;
    @BindView(R.id.pvv_vc2_2)
    PicVideoView pvv_vc2_2;
    @BindView(R.id.pvv_vc2_3)
    PicVideoView pvv_vc2_3;
    @BindView(R.id.pvv_vc2_4)
    PicVideoView pvv_vc2_4;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    @BindView(R.id.weightView_1)
    WeightView weightView_1;
    @BindView(R.id.weightView_2)
    WeightView weightView_2;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;

    private boolean isCurrentStep = false; // 是否是当前步骤
    private boolean isIn = false; // 是否是入库

    /**
     * Container records shared by setData, the upload callback, getContainers and
     * getContainerInfos; whether containerInfoBean2 is null decides if a second container is
     * validated and sent.
     */
    private AppBContainerInfoBean containerInfoBean1;
    private AppBContainerInfoBean containerInfoBean2;

    /**
     * Outer listener that onUploadResult calls after storing each result; only one is held, and
     * setPicVideoViewUploadListener replaces it.
     */
    PicVideoView.UploadListener uploadListener;
    public ContainerView(Context context) {
        super(context);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound to the fields above.
        return R.layout.view_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Each slot reports to this view first, so onUploadResult can map the slot id to a
        // container record and file position before forwarding.
        pvv_vc1_1.setUploadListener(this);
        pvv_vc1_2.setUploadListener(this);
        pvv_vc1_3.setUploadListener(this);
        pvv_vc1_4.setUploadListener(this);
        pvv_vc2_1.setUploadListener(this);
        pvv_vc2_2.setUploadListener(this);
        pvv_vc2_3.setUploadListener(this);
        pvv_vc2_4.setUploadListener(this);
        // By the time onClick runs the checkbox has already toggled, so isChecked is the new
        // state; the dialog then either keeps it and updates the panel or puts it back.
        checkbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(checkbox.isChecked());
            }
        });
    }

    /**
     * Hands the same long-click listener straight to all eight slots; unlike uploads, these events
     * do not pass through this view.
     */
    public void setPicVideoViewLongClickUploadListener(PicVideoView.LongClickUploadListener listener) {
        pvv_vc1_1.setLongClickUploadListener(listener);
        pvv_vc1_2.setLongClickUploadListener(listener);
        pvv_vc1_3.setLongClickUploadListener(listener);
        pvv_vc1_4.setLongClickUploadListener(listener);
        pvv_vc2_1.setLongClickUploadListener(listener);
        pvv_vc2_2.setLongClickUploadListener(listener);
        pvv_vc2_3.setLongClickUploadListener(listener);
        pvv_vc2_4.setLongClickUploadListener(listener);
    }

    public void setPicVideoViewUploadListener(PicVideoView.UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Asks the user to confirm the new checkbox state, with unloading wording when isIn is set and
     * loading wording otherwise; outside taps are disabled so one of the two buttons must decide
     * it.
     */
    private void showDialog(final boolean isCheck) {
        final CommonDialog dialog = new CommonDialog();
        dialog.setOutSideCancelable(false);
        if(isCheck) {
            dialog.setContent(isIn ? "是否确认集装箱卸货？":"是否确认集装箱装货？");
        } else {
            dialog.setContent(isIn ? "是否取消集装箱卸货？":"是否取消集装箱装货？");
        }
        dialog.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming keeps the state, and this is the only place a checkbox click shows or
                // hides the container panel.
                checkbox.setChecked(isCheck);
                ll_container.setVisibility(isCheck ?  VISIBLE  : GONE);
                dialog.dismiss();
            }
        });
        dialog.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores the state from before the click; the panel is left as it
                // was.
                checkbox.setChecked(!isCheck);
                dialog.dismiss();
            }
        });
        // The cast throws ClassCastException unless the context is a BaseActivity.
        dialog.show(((BaseActivity)mContext).getSupportFragmentManager());
    }

    /**
     * Container mode flag for outside callers; check and getContainers test the same checkbox.
     */
    public boolean isChecked() {
        return checkbox.isChecked();
    }

    // 检查
    public boolean check(){
        // 如果不装柜，直接返回true
        if(!checkbox.isChecked()) return true;

        // 检查单个柜子的重量是否超过200000
        // 检查两个柜子净重之和是否超过200000
        if(TextUtils.isEmpty(weightView_1.getGrossWeight())) {
            ((BaseActivity) mContext).showTopSnackBar("填写磅单1的毛重");
            return false;
        }
        if(TextUtils.isEmpty(weightView_1.getTareWeight())) {
            ((BaseActivity) mContext).showTopSnackBar("填写磅单1的皮重");
            return false;
        }
        if(TextUtils.isEmpty(weightView_1.getNetWeight())) {
            ((BaseActivity) mContext).showTopSnackBar("填写磅单1的净重");
            return false;
        }
        // Reaching here means all three first-weight fields are non-blank, which getContainers
        // relies on. A gross or tare above 200000 is rejected, for example a gross of 250000; the
        // first net weight is limited only through the combined sum below.
        if(Double.parseDouble(weightView_1.getGrossWeight()) > 200000
                || Double.parseDouble(weightView_1.getTareWeight()) > 200000) {
            ((BaseActivity) mContext).showTopSnackBar("请按照实际吨数录入，请勿录入千克");
            return false;
        }
        // The second container is checked only when containerInfoBean2 exists and both its gross
        // and tare are entered; a missing record or a blank gross or tare skips it and the form
        // passes.
        if(containerInfoBean2 != null
                && !TextUtils.isEmpty(weightView_2.getGrossWeight())
                && !TextUtils.isEmpty(weightView_2.getTareWeight())) {
            if(Double.parseDouble(weightView_2.getGrossWeight()) > 200000
                    || Double.parseDouble(weightView_2.getTareWeight()) > 200000) {
                ((BaseActivity) mContext).showTopSnackBar("请按照实际吨数录入，请勿录入千克");
                return false;
            }
            // The combined net limit applies only with two containers. For example, 120000 + 90000
            // = 210000 is rejected. A blank second net counts as 0, as getContainers sends it.
            if(Double.parseDouble(weightView_1.getNetWeight())
                    + Double.parseDouble(TextUtils.isEmpty(weightView_2.getNetWeight()) ? "0":weightView_2.getNetWeight()) > 200000) {
                ((BaseActivity) mContext).showTopSnackBar("请按照实际吨数录入，请勿录入千克");
                return false;
            }
            return true;
        }
        return true;
    }
    /**
     * Reports whether anything was typed: the waybill, either container number, or any gross or
     * tare weight. Net weights are not looked at, and the answer does not depend on the checkbox.
     */
    public boolean checkHasChange() {
         return !TextUtils.isEmpty(ed_waybill_no.getText().toString())
                 || !TextUtils.isEmpty(ed_container_no1.getText().toString())
                 || !TextUtils.isEmpty(ed_container_no2.getText().toString())
                 || !TextUtils.isEmpty(weightView_1.getGrossWeight())
                 || !TextUtils.isEmpty(weightView_1.getTareWeight())
                 || !TextUtils.isEmpty(weightView_2.getGrossWeight())
                 || !TextUtils.isEmpty(weightView_2.getTareWeight());
    }
    /**
     * Returns null when container mode is off, otherwise one or two records refreshed from the
     * inputs. Reusing the existing records keeps the file fields set by setData or by uploads,
     * while code, waybill and weights are overwritten; both records get the same waybill number.
     */
    public List<AppBContainerInfoBean> getContainers() {
        if(!checkbox.isChecked()) return null;
        List<AppBContainerInfoBean> containers = new ArrayList<>();
        if(containerInfoBean1 == null) containerInfoBean1 = new AppBContainerInfoBean();
        containerInfoBean1.code = ed_container_no1.getText().toString();
        containerInfoBean1.waybill_code = ed_waybill_no.getText().toString();
        containerInfoBean1.gross_weight = Double.parseDouble(weightView_1.getGrossWeight());
        containerInfoBean1.tare_weight = Double.parseDouble(weightView_1.getTareWeight());
        containerInfoBean1.net_weight = Double.parseDouble(weightView_1.getNetWeight());
        containers.add(containerInfoBean1);
        // A second record exists only if setData received a second container or a second-row slot
        // finished an upload. Blank weights are sent as 0, so a gross of 12.5 with blank tare and
        // net gives 12.5, 0 and 0.
        if(containerInfoBean2 != null){
            containerInfoBean2.code = ed_container_no2.getText().toString();
            containerInfoBean2.waybill_code = ed_waybill_no.getText().toString();
            containerInfoBean2.gross_weight = Double.parseDouble(TextUtils.isEmpty(weightView_2.getGrossWeight()) ? "0":weightView_2.getGrossWeight());
            containerInfoBean2.tare_weight = Double.parseDouble(TextUtils.isEmpty(weightView_2.getTareWeight()) ? "0":weightView_2.getTareWeight());
            containerInfoBean2.net_weight = Double.parseDouble(TextUtils.isEmpty(weightView_2.getNetWeight()) ? "0":weightView_2.getNetWeight());
            containers.add(containerInfoBean2);
        }
        return containers;
    }
    /**
     * Switches every input between editable for the current step and read-only otherwise; in
     * read-only mode the slots become long-clickable instead of editable.
     */
    private void setIsCurrentStep(boolean currentStep) {
        this.isCurrentStep = currentStep;
        setPvvCurrent(pvv_vc1_1, currentStep);
        setPvvCurrent(pvv_vc1_2, currentStep);
        setPvvCurrent(pvv_vc1_3, currentStep);
        setPvvCurrent(pvv_vc1_4, currentStep);
        setPvvCurrent(pvv_vc2_1, currentStep);
        setPvvCurrent(pvv_vc2_2, currentStep);
        setPvvCurrent(pvv_vc2_3, currentStep);
        setPvvCurrent(pvv_vc2_4, currentStep);
        weightView_1.setCanInput(currentStep);
        weightView_2.setCanInput(currentStep);

        ed_waybill_no.setEnabled(currentStep);
        ed_container_no1.setEnabled(currentStep);
        ed_container_no2.setEnabled(currentStep);
        checkbox.setEnabled(currentStep);
        // When read-only, an empty second container number or the text 0 is shown as the
        // placeholder 无; setContainer2Data, which runs later in setData, may replace it.
        if(!currentStep && (TextUtils.isEmpty(ed_container_no2.getText().toString()) || ed_container_no2.getText().toString().equals("0"))){
            ed_container_no2.setText("无");
        }
    }
    public void setData(boolean currentStep, SuperviseBaseBean bean) {
        // Must run before the container setters, because setContainer1Data and setContainer2Data
        // read isCurrentStep.
        setIsCurrentStep(currentStep);
        String title = bean.vehicle_no + SuperviseStepUtils.getStepNameByStep(bean.status);
        pvv_vc1_1.setWaterTitle(title);
        pvv_vc1_2.setWaterTitle(title);
        pvv_vc1_3.setWaterTitle(title);
        pvv_vc1_4.setWaterTitle(title);
        pvv_vc2_1.setWaterTitle(title);
        pvv_vc2_2.setWaterTitle(title);
        pvv_vc2_3.setWaterTitle(title);
        pvv_vc2_4.setWaterTitle(title);

        // 除了当前操作，其他步骤都可以长按查看
        if(!currentStep){
            pvv_vc1_1.setCanLongClick(true);
            pvv_vc1_2.setCanLongClick(true);
            pvv_vc1_3.setCanLongClick(true);
            pvv_vc1_4.setCanLongClick(true);
            pvv_vc2_1.setCanLongClick(true);
            pvv_vc2_2.setCanLongClick(true);
            pvv_vc2_3.setCanLongClick(true);
            pvv_vc2_4.setCanLongClick(true);
        }

        // Outbound: the first two containerInfos entries fill the two rows, and any further
        // entries are ignored.
        if(bean instanceof ExWarehousingBean){
            // 出库申报
            isIn = false;
            ExWarehousingBean param = (ExWarehousingBean) bean;
            if(param.containerInfos == null || param.containerInfos.size() == 0) return;
            setContainer1Data(param.containerInfos.get(0));
            if(param.containerInfos.size() > 1) {
                setContainer2Data(param.containerInfos.get(1));
            }
            if(param.is_container) {
                ll_parent.setVisibility(VISIBLE);
                checkbox.setChecked(true);
                ll_container.setVisibility(VISIBLE);
            }
        }else if(bean instanceof WarehousingBean){
            // 入库申报
            isIn = true;
            pvv_vc1_3.setTitle("集装箱卸货视频1");
            pvv_vc2_3.setTitle("集装箱卸货视频2");
            WarehousingBean param = (WarehousingBean) bean;
            // Inbound always disables the checkbox, overriding setIsCurrentStep, so container mode
            // follows is_container alone.
            checkbox.setEnabled(false);
            if(!param.is_container){
                checkbox.setChecked(false);
                ll_container.setVisibility(GONE);
            } else {
                ll_parent.setVisibility(VISIBLE);
                checkbox.setChecked(true);
                ll_container.setVisibility(VISIBLE);
                // Prefills the waybill and container numbers from appBMonitorOutVo, taking the
                // second number only when it holds exactly two entries. If this bean has its own
                // containerInfos, setContainer1Data below overwrites the waybill, and outside the
                // current step the container numbers too.
                if(null != param.appBMonitorOutVo && null != param.appBMonitorOutVo.containerInfos && param.appBMonitorOutVo.containerInfos.size() >= 1) {
                    ed_waybill_no.setText(param.appBMonitorOutVo.containerInfos.get(0).waybill_code);
                    ed_container_no1.setText(param.appBMonitorOutVo.containerInfos.get(0).code);
                    if(param.appBMonitorOutVo.containerInfos.size() == 2){
                        ed_container_no2.setText(param.appBMonitorOutVo.containerInfos.get(1).code);
                    }
                }
            }
            if(param.containerInfos == null || param.containerInfos.size() == 0) return;
            setContainer1Data(param.containerInfos.get(0));
            if(param.containerInfos.size() > 1) {
                setContainer2Data(param.containerInfos.get(1));
            }

        }
    }

    /**
     * Stores info even when null, which clears the first record; otherwise copies its waybill, any
     * present files and its weights into the inputs. The container number is written only outside
     * the current step, as 无 when empty, so in the current step a typed or prefilled number stays.
     */
    private void setContainer1Data(AppBContainerInfoBean info) {
        this.containerInfoBean1 = info;
        if(info == null) return;
        ed_waybill_no.setText(containerInfoBean1.waybill_code);
        if(containerInfoBean1.file_oneVo != null) {
            pvv_vc1_1.setFileInfoBean(containerInfoBean1.file_oneVo);
        }
        if(containerInfoBean1.file_twoVo != null) {
            pvv_vc1_2.setFileInfoBean(containerInfoBean1.file_twoVo);
        }
        if(containerInfoBean1.file_threeVo != null) {
            pvv_vc1_3.setFileInfoBean(containerInfoBean1.file_threeVo);
        }
        if(containerInfoBean1.file_fourVo != null) {
            pvv_vc1_4.setFileInfoBean(containerInfoBean1.file_fourVo);
        }
        weightView_1.setGrossWeight(containerInfoBean1.gross_weight);
        weightView_1.setTareWeight(containerInfoBean1.tare_weight);
        weightView_1.setNetWeight(containerInfoBean1.net_weight);
        if(!isCurrentStep) {
            pvv_vc1_1.setCanLongClick(true);
            pvv_vc1_2.setCanLongClick(true);
            pvv_vc1_3.setCanLongClick(true);
            pvv_vc1_4.setCanLongClick(true);
            ed_container_no1.setText(TextUtils.isEmpty(containerInfoBean1.code) ? "无" : containerInfoBean1.code);
        }
    }

    /**
     * Works like setContainer1Data for the second row, except the shared waybill field is left
     * alone and long-click is not switched here; setData already did that.
     */
    private void setContainer2Data(AppBContainerInfoBean info) {
        this.containerInfoBean2 = info;
        if(info == null) return;
        if(containerInfoBean2.file_oneVo != null) {
            pvv_vc2_1.setFileInfoBean(containerInfoBean2.file_oneVo);
        }
        if(containerInfoBean2.file_twoVo != null) {
            pvv_vc2_2.setFileInfoBean(containerInfoBean2.file_twoVo);
        }
        if(containerInfoBean2.file_threeVo != null) {
            pvv_vc2_3.setFileInfoBean(containerInfoBean2.file_threeVo);
        }
        if(containerInfoBean2.file_fourVo != null) {
            pvv_vc2_4.setFileInfoBean(containerInfoBean2.file_fourVo);
        }
        weightView_2.setGrossWeight(containerInfoBean2.gross_weight);
        weightView_2.setTareWeight(containerInfoBean2.tare_weight);
        weightView_2.setNetWeight(containerInfoBean2.net_weight);
        if(!isCurrentStep){
            ed_container_no2.setText(TextUtils.isEmpty(containerInfoBean2.code) ? "无" : containerInfoBean2.code);
        }
    }

    /**
     * In the current step slots accept new captures and ignore long clicks; otherwise the reverse.
     */
    private void setPvvCurrent(PicVideoView pvv, boolean currentStep) {
        pvv.setEditMode(currentStep);
        pvv.setLongClickable(!currentStep);
    }

    @Override
    public void onUploadResult(PicVideoView view, boolean result, FileInfoBean info) {
        // Only successful uploads are stored: the slot id picks the record, row 1 or 2, and the
        // file position, one to four, and a missing record is created. Creating containerInfoBean2
        // here makes getContainers send a second container and lets check validate it.
        if(result) switch (view.getId()){
            case R.id.pvv_vc1_1:
                if (containerInfoBean1 == null) containerInfoBean1 = new AppBContainerInfoBean();
                containerInfoBean1.file_oneVo = info;
                break;
            case R.id.pvv_vc1_2:
                if (containerInfoBean1 == null) containerInfoBean1 = new AppBContainerInfoBean();
                containerInfoBean1.file_twoVo = info;
                break;
            case R.id.pvv_vc1_3:
                if (containerInfoBean1 == null) containerInfoBean1 = new AppBContainerInfoBean();
                containerInfoBean1.file_threeVo = info;
                break;
            case R.id.pvv_vc1_4:
                if (containerInfoBean1 == null) containerInfoBean1 = new AppBContainerInfoBean();
                containerInfoBean1.file_fourVo = info;
                break;
            case R.id.pvv_vc2_1:
                if (containerInfoBean2 == null) containerInfoBean2 = new AppBContainerInfoBean();
                containerInfoBean2.file_oneVo = info;
                break;
            case R.id.pvv_vc2_2:
                if (containerInfoBean2 == null) containerInfoBean2 = new AppBContainerInfoBean();
                containerInfoBean2.file_twoVo = info;
                break;
            case R.id.pvv_vc2_3:
                if (containerInfoBean2 == null) containerInfoBean2 = new AppBContainerInfoBean();
                containerInfoBean2.file_threeVo = info;
                break;
            case R.id.pvv_vc2_4:
                if (containerInfoBean2 == null) containerInfoBean2 = new AppBContainerInfoBean();
                containerInfoBean2.file_fourVo = info;
                break;
        }
        // Forwarded after the beans are filled, failed uploads too, so the outer listener can read
        // them through getContainerInfos.
        if(uploadListener != null) {
            uploadListener.onUploadResult(view, result, info);
        }
    }

    /**
     * The containers as the uploads filled them, the first one made if missing.
     */
    public List<AppBContainerInfoBean> getContainerInfos() {
        if (containerInfoBean1 == null) containerInfoBean1 = new AppBContainerInfoBean();
        List<AppBContainerInfoBean> infos = new ArrayList<>();
        infos.add(containerInfoBean1);
        if (containerInfoBean2 != null) infos.add(containerInfoBean2);
        return infos;
    }
}
