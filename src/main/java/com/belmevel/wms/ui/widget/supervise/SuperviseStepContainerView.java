/*
 * Shows the stages of a supervised vehicle transfer. Finished stages sit read-only in an outbound
 * list and an inbound list, and the stage in progress sits in a frame with one action button.
 * setData picks the outbound and inbound beans and the step, builds the finished views, then
 * builds the current one. Each step view reports completion through onStepResult, which moves the
 * step string on and then either swaps views or closes the hosting activity. Which lists changed
 * is remembered and announced on EventBus when the view detaches.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.SuperviseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.tools.SuperviseStepUtils;
import com.belmevel.wms.ui.supervise.track.TrackActivity;
import com.belmevel.wms.ui.widget.supervise.exwarehousing.EmptyLoadingView;
import com.belmevel.wms.ui.widget.supervise.exwarehousing.HeavyVehicleDeliveryView;
import com.belmevel.wms.ui.widget.supervise.exwarehousing.LoadingProcessView;
import com.belmevel.wms.ui.widget.supervise.warehousing.EmptyCarOutView;
import com.belmevel.wms.ui.widget.supervise.warehousing.HeavyTruckUnloadingView;
import com.belmevel.wms.ui.widget.supervise.warehousing.HeavyTruckWeighingView;

import org.greenrobot.eventbus.EventBus;

public class SuperviseStepContainerView extends BaseLinearLayoutView implements StepBaseView.OnStepFinishedListener {

    /**
     * Called from addCurrentView with the step string each time a current stage is put in place,
     * including steps "3" and "7", which have no stage view.
     */
    public interface OnStepChangeListener {
        void onStep(String status);
    }

    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.fl_currentStep)
    FrameLayout fl_currentStep;

    @BindView(R.id.ll_outStep)
    LinearLayout ll_outStep;
    @BindView(R.id.ll_inStep)
    LinearLayout ll_inStep;

    @BindView(R.id.tv_stepName)
    TextView tv_stepName;
    @BindView(R.id.tv_inName)
    TextView tv_inName;
    @BindView(R.id.tv_outName)
    TextView tv_outName;


    private OnStepChangeListener onStepChangeListener;

    /**
     * Outbound bean used by steps "0" to "2". Every branch of setData sets it: from the bean
     * itself, from appBMonitorOutVo, or from monitorOutVo.
     */
    private SuperviseBaseBean outData;
    /**
     * Inbound bean used by steps "4" to "6". It stays null when setData receives an
     * ExWarehousingBean.
     */
    private SuperviseBaseBean inData;

    /**
     * Step held as a string "0" to "7". setData must run before onClick, because onClick calls
     * equals on it.
     */
    private String currentStep;

    /**
     * Editable view shown in fl_currentStep. It is null before setData and for steps "3" and "7".
     */
    private StepBaseView currentStepView;
    /**
     * The read-only views below are only assigned in the addFinishedStep methods. After that, the
     * list containers hold them.
     */
    private EmptyLoadingView emptyLoadingView;
    private LoadingProcessView loadingProcessView;
    private HeavyVehicleDeliveryView heavyVehicleDeliveryView;
    private HeavyTruckWeighingView heavyTruckWeighingView;
    private HeavyTruckUnloadingView heavyTruckUnloadingView;
    private EmptyCarOutView emptyCarOutView;
    /**
     * Set only when setData gets a SuperviseBean. The step "7" button passes it to TrackActivity.
     */
    private SuperviseBean superviseBean;

    /**
     * Set by onStepResult and read in onDetachedFromWindow, so completing several steps still
     * posts at most one refresh event per list.
     */
    private boolean refreshOutList = false;
    private boolean refreshInList = false;
    private boolean refreshFinishList = false;


    public SuperviseStepContainerView(Context context) {
        super(context);
    }

    public SuperviseStepContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperviseStepContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStepChangeListener(OnStepChangeListener onStepChangeListener) {
        this.onStepChangeListener = onStepChangeListener;
    }

    @Override
    protected void initView() {
        initAnim();
    }

    @Override
    protected void initData() {

    }

    /**
     * Call once per view: finished views are appended without clearing the lists. For example, a
     * WarehousingBean with status "5" keeps itself as inData and takes outData from
     * appBMonitorOutVo. It then gets finished views for 4, 2, 1 and 0, and HeavyTruckUnloadingView
     * as current. A SuperviseBean is always shown as step "7", with everything finished.
     */
    public void setData(SuperviseBaseBean bean) {
        currentStep = bean.status;
        if (bean instanceof ExWarehousingBean) {
            this.outData = bean;
        } else if (bean instanceof WarehousingBean) {
            inData = bean;
            this.outData = ((WarehousingBean) bean).appBMonitorOutVo;
        } else {
            superviseBean = (SuperviseBean) bean;
            this.inData = superviseBean.monitorInVo;
            this.outData = superviseBean.monitorOutVo;
            currentStep = "7";
        }
        addFinishedViews();
        setCurrentStepView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_exwarehousing_container;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each flag posts its own refresh event, so a step that touched both lists sends two
        // events.
        if (refreshOutList) {
            EventBus.getDefault().post(new EventBusMsg(GlobalConstant.SUPERVISE_REFRESH_OUT, null));
        }
        if (refreshInList) {
            EventBus.getDefault().post(new EventBusMsg(GlobalConstant.SUPERVISE_REFRESH_IN, null));
        }
        if (refreshFinishList) {
            EventBus.getDefault().post(new EventBusMsg(GlobalConstant.SUPERVISE_REFRESH_FINISH, null));
        }
    }

    @OnClick(R.id.btn_save)
    public void onClick(View v) {
        // Step "7" has no stage to save, so the button opens the track screen instead.
        if (currentStep.equals("7")) {
            //生成车辆轨迹
            mContext.startActivity(new Intent(mContext, TrackActivity.class)
                    .putExtra("bean", superviseBean));
            return;
        }
        // Step "3" also has no stage view, so the button does nothing there.
        if (currentStepView == null) return;
        // The stage saves itself and reports back later through onStepResult.
        currentStepView.saveStep();
    }

    /**
     * Returns false when there is no current stage, which covers steps "3" and "7" and any call
     * before setData.
     */
    public boolean checkHasChange() {
        if (currentStepView == null) return false;
        return currentStepView.checkHasChange();
    }


    /**
     * 根据当前阶段更新按钮名字和头部阶段名称
     */
    private void setViewByStep() {
        tv_stepName.setText(SuperviseStepUtils.getStepNameByStep(currentStep));
        // There is no default case, so an unknown step keeps the previous label. Steps "2" and "3"
        // share one label.
        switch (currentStep) {
            case "0":
                btn_save.setText("已到发货地");
                break;
            case "1":
                btn_save.setText("保存");
                break;
            case "2":
                btn_save.setText("完成装货");
                break;
            case "3":
                btn_save.setText("完成装货");
                break;
            case "4":
                btn_save.setText("已到收货地");
                break;
            case "5":
                btn_save.setText("保存");
                break;
            case "6":
                btn_save.setText("完成卸货");
                break;
            case "7":
                btn_save.setText("生成车辆轨迹");
                break;
        }
    }

    /**
     * Moves the old current view into a finished list before showing the new stage. The 250 ms
     * delay gives the frame's disappear transition time to run before the view is re-parented.
     * Without an old view, the new one is added at once.
     */
    private void setCurrentStepView() {
        setViewByStep();
        if (fl_currentStep.getChildAt(0) != null) {
            StepBaseView tempView = (StepBaseView) fl_currentStep.getChildAt(0);
            fl_currentStep.removeView(tempView);
            fl_currentStep.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The three outbound stage classes go to the outbound list, and all others to
                    // the inbound list. Index 0 keeps the newest finished stage on top, matching
                    // the order addFinishedViews builds.
                    if (tempView instanceof EmptyLoadingView || tempView instanceof LoadingProcessView || tempView instanceof HeavyVehicleDeliveryView) {
                        ll_outStep.addView(tempView, 0);
                    } else {
                        ll_inStep.addView(tempView, 0);
                    }
                    // The moved view is switched to read-only display.
                    tempView.setIsCurrentStep(false);
                    addCurrentView();
                }
            }, 250);
        } else {
            addCurrentView();
        }
    }

    /**
     * 添加当前阶段view
     */
    private void addCurrentView() {
        currentStepView = null;
        // The new step is written into both beans before either is handed to the new stage view.
        if (outData != null)
            outData.status = currentStep;
        if (inData != null)
            inData.status = currentStep;
        // Steps "3" and "7" have no case, so currentStepView stays null and nothing is added to
        // the frame.
        switch (currentStep) {
            case "0":
                currentStepView = new EmptyLoadingView(mContext);
                currentStepView.setData(outData, true);
                break;
            case "1":
                currentStepView = new LoadingProcessView(mContext);
                currentStepView.setData(outData, true);
                break;
            case "2":
                currentStepView = new HeavyVehicleDeliveryView(mContext);
                currentStepView.setData(outData, true);
                break;
            case "4":
                currentStepView = new HeavyTruckWeighingView(mContext);
                currentStepView.setData(inData, true);
                break;
            case "5":
                currentStepView = new HeavyTruckUnloadingView(mContext);
                currentStepView.setData(inData, true);
                break;
            case "6":
                currentStepView = new EmptyCarOutView(mContext);
                currentStepView.setData(inData, true);
                break;
        }
        if (currentStepView != null) {
            currentStepView.setOnStepFinishedListener(this);
            fl_currentStep.addView(currentStepView);
        }
        // The listener runs even when no stage view was created.
        if (onStepChangeListener != null) onStepChangeListener.onStep(currentStep);
    }

    /**
     * 添加完成阶段view
     */
    private void addFinishedViews() {
        // Cases fall through, so each step adds every earlier finished stage, newest first. For
        // example, "6" adds 5, then 4, then 2, 1 and 0. Step "3" has no finished view of its own.
        switch (currentStep) {
            case "7":
                addFinishedStep6();
            case "6":
                addFinishedStep5();
            case "5":
                addFinishedStep4();
            case "4":
            case "3":
                addFinishedStep2();
            case "2":
                addFinishedStep1();
            case "1":
                addFinishedStep0();
            case "0":
            default:
                break;
        }
    }

    private void addFinishedStep0() {
        emptyLoadingView = new EmptyLoadingView(mContext);
        ll_outStep.addView(emptyLoadingView);
        // The casts here and below assume outData is an ExWarehousingBean and inData a
        // WarehousingBean. Otherwise they throw ClassCastException.
        emptyLoadingView.setData((ExWarehousingBean) outData, false);
    }

    private void addFinishedStep1() {
        loadingProcessView = new LoadingProcessView(mContext);
        loadingProcessView.setData((ExWarehousingBean) outData, false);
        ll_outStep.addView(loadingProcessView);
    }

    private void addFinishedStep2() {
        // The outbound title appears only once the last outbound stage is finished.
        tv_outName.setVisibility(VISIBLE);
        heavyVehicleDeliveryView = new HeavyVehicleDeliveryView(mContext);
        heavyVehicleDeliveryView.setData((ExWarehousingBean) outData, false);
        ll_outStep.addView(heavyVehicleDeliveryView);
    }

    private void addFinishedStep4() {
        heavyTruckWeighingView = new HeavyTruckWeighingView(mContext);
        heavyTruckWeighingView.setData((WarehousingBean) inData, false);
        ll_inStep.addView(heavyTruckWeighingView);
    }

    private void addFinishedStep5() {
        heavyTruckUnloadingView = new HeavyTruckUnloadingView(mContext);
        heavyTruckUnloadingView.setData((WarehousingBean) inData, false);
        ll_inStep.addView(heavyTruckUnloadingView);
    }

    private void addFinishedStep6() {
        // The inbound title appears only once the last inbound stage is finished.
        tv_inName.setVisibility(VISIBLE);
        emptyCarOutView = new EmptyCarOutView(mContext);
        emptyCarOutView.setData((WarehousingBean) inData, false);
        ll_inStep.addView(emptyCarOutView);
    }

    @Override
    public void onStepResult(boolean isFinish, int version) {
        // An unfinished result leaves the step, views and flags untouched.
        if (!isFinish) return;
        switch (currentStep) {
            case "0":
                currentStep = "1";
                outData.dbversion = version;
                setCurrentStepView();
                refreshOutList = true;
                break;
            case "1":
                currentStep = "2";
                outData.dbversion = version;
                setCurrentStepView();
                refreshOutList = true;
                break;
            // Finishing outbound delivery changes both the outbound and inbound lists, so both are
            // flagged.
            case "2":
                currentStep = "3";
                outData.dbversion = version;
                ((BaseActivity) mContext).finish();
                refreshOutList = true;
                refreshInList = true;
                break;
            case "3":
                ((BaseActivity) mContext).finish();
                break;
            case "4":
                currentStep = "5";
                inData.dbversion = version;
                setCurrentStepView();
                refreshInList = true;
                break;
            case "5":
                currentStep = "6";
                inData.dbversion = version;
                setCurrentStepView();
                refreshInList = true;
                break;
            case "6":
                currentStep = "7";
                inData.dbversion = version;
                ((BaseActivity) mContext).finish();
                refreshInList = true;
                refreshFinishList = true;
                break;
            case "7":
                ((BaseActivity) mContext).finish();
                break;
        }
    }

    /**
     * One transition is shared by the frame and both lists. Appearing views grow and fade in over
     * 200 ms. Disappearing ones shrink and fade out over 100 ms. Siblings close a gap after a 50
     * ms delay.
     */
    private void initAnim() {
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, 100);
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 200);
        transition.setDuration(LayoutTransition.APPEARING, 200);
        transition.setDuration(LayoutTransition.DISAPPEARING, 100);
        transition.setAnimator(LayoutTransition.APPEARING, getInAnim());
        transition.setAnimator(LayoutTransition.DISAPPEARING, getOutAnim());
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 50);
        fl_currentStep.setLayoutTransition(transition);
        ll_outStep.setLayoutTransition(transition);
        ll_inStep.setLayoutTransition(transition);
    }

    /**
     * Scale and alpha run from 0 to 1. LayoutTransition applies a copy of this animator to each
     * child being added.
     */
    private Animator getInAnim() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        return ObjectAnimator.ofPropertyValuesHolder(this, scaleY, alpha, scaleX);
    }

    /**
     * Mirror of getInAnim, from 1 to 0, used on removed children.
     */
    private Animator getOutAnim() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        return ObjectAnimator.ofPropertyValuesHolder(this, scaleX, alpha, scaleY);
    }

}
