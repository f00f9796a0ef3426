/*
 * Shows the details of one supervision task passed as the "BEAN" extra. initData closes the screen
 * with a toast when the bean or its status is null, otherwise fills the address panel from the
 * passed bean and asks the presenter for full detail. getDataSuccess replaces baseBean with the
 * fetched bean and rebuilds the address panel, key-value list and step container. tv_Status is
 * created by setKeyValueView and then updated by the step container's change listener, so the
 * status line follows step changes. Back press asks for confirmation while the step container
 * reports changes.
 */
package com.belmevel.wms.ui.supervise.taskdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.SuperviseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.tools.SuperviseStepUtils;
import com.belmevel.wms.ui.widget.DispatchView;
import com.belmevel.wms.ui.widget.KeyValueView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;
import com.belmevel.wms.ui.widget.supervise.SuperviseStepContainerView;

public class TaskDetailActivity extends BaseActivity<TaskDetailPresenter> implements TaskDetailContract.View {
    @BindView(R.id.keyValueView)
    KeyValueView keyValueView;
    @BindView(R.id.dispatchView)
    DispatchView dispatchView;
    @BindView(R.id.exWarehousingContainerView)
    SuperviseStepContainerView exWarehousingContainerView;

    /**
     * Null until the first detail response builds the key-value list; the step listener skips
     * updates while it is null.
     */
    private TextView tv_Status;

    /**
     * Starts as the bean from the intent and is replaced by the fetched detail in getDataSuccess.
     */
    private SuperviseBaseBean baseBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_task_detail));
        topSnackBarContainer = findViewById(R.id.content);
        exWarehousingContainerView.setOnStepChangeListener(superviseStep -> {
            if (tv_Status != null) {
                tv_Status.setText(SuperviseStepUtils.getStepNameByStep(superviseStep));
            }
        });
    }

    @Override
    protected void initData() {
        // This is the bean SuperviseListView put in the intent; its runtime subclass selects the
        // detail endpoint in TaskDetailModel.
        baseBean = (SuperviseBaseBean) getIntent().getSerializableExtra("BEAN");
        if (baseBean == null) {
            showToast("传入的监管单号为空");
            finish();
            return;
        }

        if (baseBean.status == null) {
            showToast("当前任务状态为null");
            finish();
            return;
        }

        // Fills the addresses from the list bean right away so they show while the detail request
        // runs.
        setDispatchView();
        mPresenter.getData(baseBean);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the dialog's right button is pressed; without changes back
        // behaves as normal.
        if (exWarehousingContainerView.checkHasChange()) {
            final CommonDialog dialog = new CommonDialog();
            dialog.setContent(getString(R.string.supervise_step_has_changed));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TaskDetailPresenter();

    }

    @Override
    public void getDataSuccess(ObjectResponse<Object> response) {
        // The cast holds because TaskDetailModel parses each detail response as the same subclass
        // that was sent.
        baseBean = (SuperviseBaseBean) response.data;
        setDispatchView();
        setKeyValueView();
        exWarehousingContainerView.setData(baseBean);
        dispatchView.setState(baseBean.out_type, baseBean.in_type);
    }

    private void setDispatchView() {
        dispatchView.setSendAddress(baseBean.out_warehouse_name, baseBean.out_warehouse_address)
                .setReceiveAddress(baseBean.in_warehouse_name, baseBean.in_warehouse_address);

        // Only SuperviseBean calls setFinished(false); other bean types leave the panel's finished
        // state as it was.
        if (baseBean instanceof SuperviseBean) {
            dispatchView.setFinished(false);
        }
    }

    private void setKeyValueView() {
        keyValueView.clear();
        // The "出库" value is a placeholder that the next line overwrites with the step name for
        // baseBean.status.
        tv_Status = keyValueView.addKeyValueReturnValueView(getString(R.string.task_state), "出库");
        tv_Status.setText(SuperviseStepUtils.getStepNameByStep(baseBean.status));
        keyValueView
                .addKeyValue(getString(R.string.task_no), baseBean.code)
                .addKeyValue(getString(R.string.dispatcher_waybill_code), baseBean.waybill_code)
                .addKeyValue(getString(R.string.supervise_logistics_order_no), baseBean.schedule_code)
                .addKeyValue(getString(R.string.dispatcher_contract_no), baseBean.contract_no)
                .addKeyValue(getString(R.string.dispatcher_waybill_contract_no), baseBean.waybill_contract_no);

        //分别传入不同的计划单号
        if (baseBean instanceof ExWarehousingBean) {
            keyValueView.addKeyValue(getString(R.string.dispatcher_plan_code), ((ExWarehousingBean) baseBean).out_plan_code);
        } else if (baseBean instanceof WarehousingBean) {
            keyValueView.addKeyValue(getString(R.string.supervise_receipt_plan_doc_no), ((WarehousingBean) baseBean).in_plan_code);
        } else {
            // The else branch casts to SuperviseBean, so any other subclass reaching here throws
            // ClassCastException.
            keyValueView.addKeyValue(getString(R.string.dispatcher_plan_code), ((SuperviseBean) baseBean).out_plan_code);
            keyValueView.addKeyValue(getString(R.string.supervise_receipt_plan_doc_no), ((SuperviseBean) baseBean).in_plan_code);
        }

        // The vehicle row carries a green check icon when validate_vehicle is true and a red one
        // otherwise.
        keyValueView.addKeyValue(getString(R.string.dispatcher_carrier), baseBean.customer_name)
                .addKeyValue(getString(R.string.dispatcher_diver_name), baseBean.driver_name)
                .addKeyValue(getString(R.string.dispatcher_diver_phone), baseBean.driver_mobile_phone)
                .addKeyValue(getString(R.string.dispatcher_car_no), baseBean.vehicle_no, baseBean.validate_vehicle ? R.mipmap.ic_check_green : R.mipmap.ic_check_red)
                .addKeyValue("箱号", baseBean.container_code)
                .addKeyValue(getString(R.string.dispatcher_goods_name), baseBean.goods_name)
                .addKeyValue(getString(R.string.supervise_logistics_order_c_time), baseBean.getFormatTime(baseBean.schedule_time))
                .addKeyValue(getString(R.string.supervise_order_c_time), baseBean.getFormatTime(baseBean.monitor_time));
        if (baseBean instanceof SuperviseBean) {
            keyValueView.addKeyValue(getString(R.string.supervise_order_f_time), baseBean.getFormatTime(((SuperviseBean) baseBean).in_time));
        }
    }


}
