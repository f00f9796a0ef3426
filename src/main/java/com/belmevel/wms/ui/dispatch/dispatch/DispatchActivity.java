/*
 * Shows one dispatch schedule, lets the user pick a carrier, driver, vehicle and container and
 * submit them, and lets the user finish the schedule from a summary dialog. initViews reads the
 * TYPE and BEAN extras and sets up the views for to-do or detail mode. It then asks the presenter
 * to load the schedule by id, and the answer comes back through getResult, which replaces
 * scheduleBean and redraws the screen through setData. scheduleBean is shared state:
 * onActivityResult writes picked ids into it, btn_commit copies the waybill code into it, and
 * presenter callbacks read it again. Pull-to-refresh clears the picked fields and reruns
 * initViews, so every refresh goes back through the presenter load.
 */
package com.belmevel.wms.ui.dispatch.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.lib.base.utils.DataTool;
import com.belmevel.lib.base.utils.ShareUtil;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.ui.mine.car.select.SelectCarActivity;
import com.belmevel.wms.ui.mine.carrier.select.SelectCarrierActivity;
import com.belmevel.wms.ui.mine.container.select.SelectContainerActivity;
import com.belmevel.wms.ui.mine.driver.select.SelectDriverActivity;
import com.belmevel.wms.ui.supervise.SuperviseActivity;
import com.belmevel.wms.ui.widget.DispatchView;
import com.belmevel.wms.ui.widget.KeyValueView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class DispatchActivity extends BaseActivity<DispatchPresenter>
        implements DispatchContract.View {

    /**
     * Values of the TYPE intent extra; any value other than TYPE_DISPATCH_TODO takes the read-only
     * detail branch in initViews.
     */
    public static final int TYPE_DISPATCH_TODO = 0;
    public static final int TYPE_DISPATCH_FINISHED = 1;

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_monitor_count)
    TextView tv_monitor_count;
    @BindView(R.id.tv_balance_out_count)
    TextView tv_balance_out_count;
    @BindView(R.id.tv_balance_in_count)
    TextView tv_balance_in_count;
    @BindView(R.id.tv_finish_count)
    TextView tv_finish_count;
    /**
     * Main key/value list, rebuilt from scheduleBean on each successful load.
     */
    @BindView(R.id.keyValueView)
    KeyValueView keyValueView;
    /**
     * Secondary list that setData fills only when status is "1".
     */
    @BindView(R.id.keyValueView1)
    KeyValueView keyValueView1;
    @BindView(R.id.dispatchView)
    DispatchView dispatchView;
    @BindView(R.id.layout_submit_out_schedule)
    LinearLayout layout_submit_out_schedule;
    @BindView(R.id.tv_carrier)
    TextView tv_carrier;
    @BindView(R.id.tv_diver)
    TextView tv_diver;
    @BindView(R.id.tv_carNo)
    TextView tv_carNo;
    @BindView(R.id.tv_container_code)
    TextView tv_container_code;
    @BindView(R.id.img_car_check)
    ImageView img_car_check;
    @BindView(R.id.ed_waybill_code)
    EditText ed_waybill_code;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.btn_selectCarrier)
    View btn_selectCarrier;

    @BindView(R.id.layout_monitor)
    View layout_monitor;

    /**
     * Created on the first finish request and reused afterwards; later requests only replace its
     * rows.
     */
    private DispatchFinishDialog dialog;
    /**
     * Mode read from the TYPE extra; stays TYPE_DISPATCH_TODO when the extra is absent.
     */
    private int type = TYPE_DISPATCH_TODO;
    /**
     * First deserialized from the BEAN extra and then replaced by each successful load in
     * getResult. Between loads, the pickers and the commit button change it in place.
     */
    ScheduleBean scheduleBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dispatch;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(this.toolbar);
        topSnackBarContainer = findViewById(R.id.content);
        if (getIntent() != null) {
            // A missing TYPE falls back to to-do mode; BEAN must carry at least the id used by the
            // load request below.
            type = getIntent().getIntExtra("TYPE", TYPE_DISPATCH_TODO);
            scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("BEAN");
        } else {
            finish();
        }
        // To-do mode shows the submit form; detail mode hides it and draws the route view as
        // finished.
        if (type == TYPE_DISPATCH_TODO) {
            setTitle(getString(R.string.activity_title_title_dispatch));
            tv_right.setText(getString(R.string.btn_finish));
            tv_right.setVisibility(View.GONE);
            layout_submit_out_schedule.setVisibility(View.VISIBLE);
            keyValueView1.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.activity_title_task_detail));
            dispatchView.setFinished(true);
            layout_submit_out_schedule.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            tv_right.setBackgroundResource(R.mipmap.ic_share);
        }
        // The load is asynchronous: its answer arrives in getResult, which is the only caller of
        // setData.
        mPresenter.get(scheduleBean.id);
    }

    @Override
    protected void initData() {
    }

    /**
     * Copies every display field from scheduleBean into the views; status is compared with equals,
     * so it must be non-null here.
     */
    private void setData() {
        if (scheduleBean != null) {
            // Status "1" is handled as the completed state throughout this class: it adds the
            // timestamp rows here and makes tv_right share instead of finish.
            if (scheduleBean.status.equals("1")) {
                keyValueView1.setVisibility(View.GONE);
                keyValueView1.addKeyValue(getString(R.string.dispatcher_waybill_code), scheduleBean.waybill_code)
                        .addKeyValue(getString(R.string.dispatcher_carrier), "")
                        .addKeyValue(getString(R.string.dispatcher_diver), "")
                        .addKeyValue(getString(R.string.dispatcher_car_no), "");
                btn_selectCarrier.setVisibility(View.GONE);
            } else {
                keyValueView1.setVisibility(View.GONE);
            }
            // Each count is turned into text with + "" to fill the placeholder of its format
            // string; for example, a monitor_count of 3 becomes "3".
            tv_monitor_count.setText(getString(R.string.dispatcher_monitor, scheduleBean.monitor_count + ""));
            tv_balance_out_count.setText(getString(R.string.dispatcher_balance_out, scheduleBean.balance_out_count + ""));
            tv_balance_in_count.setText(getString(R.string.dispatcher_balance_in, scheduleBean.balance_in_count + ""));
            tv_finish_count.setText(getString(R.string.dispatcher_finish, scheduleBean.finish_count + ""));
            // Cleared first so that each reload starts from an empty list instead of adding to the
            // rows of the previous load.
            keyValueView.clear();
            keyValueView.addKeyValue(getString(R.string.dispatcher_code), scheduleBean.code)
                    .addKeyValue(getString(R.string.dispatcher_status), scheduleBean.getStatusText())
                    .addKeyValue(getString(R.string.dispatcher_contract_no), scheduleBean.contract_no)
                    .addKeyValue(getString(R.string.dispatcher_waybill_contract_no), scheduleBean.waybill_contract_no)
                    .addKeyValue(getString(R.string.dispatcher_goods_name), scheduleBean.goods_name)
                    .addKeyValue(getString(R.string.dispatcher_plan_code), scheduleBean.out_plan_code)
                    .addKeyValue(getString(R.string.dispatcher_out_schedule_qty), DataTool.getNumberFormat(scheduleBean.out_schedule_qty))
                    .addKeyValue(getString(R.string.dispatcher_out_operated_qty), DataTool.getNumberFormat(scheduleBean.out_operated_qty))
                    .addKeyValue(getString(R.string.dispatcher_out_balance_qty), DataTool.getNumberFormat(scheduleBean.out_balance_qty))
                    .addKeyValue(getString(R.string.dispatcher_in_plan_code), scheduleBean.in_plan_code)
                    .addKeyValue(getString(R.string.dispatcher_in_schedule_qty), DataTool.getNumberFormat(scheduleBean.in_schedule_qty))
                    .addKeyValue(getString(R.string.dispatcher_in_operated_qty), DataTool.getNumberFormat(scheduleBean.in_operated_qty))
                    .addKeyValue(getString(R.string.dispatcher_in_balance_qty), DataTool.getNumberFormat(scheduleBean.in_balance_qty));
            // A schedule that already has a customer_name locks the carrier: the name is shown and
            // the picker is hidden. check() also accepts that name as a chosen carrier.
            if (!TextUtils.isEmpty(scheduleBean.customer_name)) {
                tv_carrier.setText(scheduleBean.customer_name);
                tv_carrier.setHint("");
                btn_selectCarrier.setVisibility(View.GONE);
            } else {
                tv_carrier.setHint(R.string.select_carrier);
                btn_selectCarrier.setVisibility(View.VISIBLE);
            }
            // Added after the thirteen quantity and code rows, so the timestamps come last for
            // completed schedules.
            if (scheduleBean.status.equals("1")) {
                keyValueView.addKeyValue(getString(R.string.dispatch_create_time), scheduleBean.getCreateTime())
                        .addKeyValue(getString(R.string.dispatch_finish_time), scheduleBean.getUpdateTime());
            }
            dispatchView.setSendAddress(scheduleBean.out_warehouse_name, scheduleBean.out_warehouse_address);
            dispatchView.setReceiveAddress(scheduleBean.in_warehouse_name, scheduleBean.in_warehouse_address);
            dispatchView.setState(scheduleBean.out_type, scheduleBean.in_type);
        }
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing these fields also resets what check() inspects, so the form must be
                // filled in again. Ids already written into scheduleBean are lost once a
                // successful load replaces the bean.
                tv_carrier.setText("");
                tv_carNo.setText("");
                tv_diver.setText("");
                tv_container_code.setText("");
                ed_waybill_code.setText("");
                // Reruns the whole setup, including the presenter load; getResult then ends the
                // refresh animation.
                initViews();
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DispatchPresenter();
    }


    @OnClick({R.id.tv_right, R.id.btn_selectCarrier, R.id.btn_selectDriver, R.id.btn_selectCarNo,
            R.id.btn_selectContainerCode, R.id.btn_commit, R.id.layout_monitor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Completed schedules share their code as text; any other status opens the finish
                // dialog.
                if (scheduleBean.status.equals("1")) {
                    ShareUtil.shareText(mContext, "物流订单:" + scheduleBean.code, "分享物流订单");
                } else {
                    showDispatchFinishDialog();
                }
                break;
            // The waybill text is copied into the bean only after check() passes, with surrounding
            // spaces trimmed.
            case R.id.btn_commit:
                if (check()) {
                    scheduleBean.waybill_code = ed_waybill_code.getText().toString().trim();
                    mPresenter.submit(scheduleBean);
                }
                break;
            // Each picker receives the currently chosen id as its "id" extra and gets its own
            // request code (111, 222, 333, 444). onActivityResult does not look at these codes.
            case R.id.btn_selectCarrier:
                startActivityForResult(new Intent(mContext, SelectCarrierActivity.class)
                        .putExtra("id", scheduleBean.customer_id), 111);
                break;
            case R.id.btn_selectDriver:
                startActivityForResult(new Intent(mContext, SelectDriverActivity.class)
                        .putExtra("id", scheduleBean.driver_id), 222);
                break;
            case R.id.btn_selectCarNo:
                startActivityForResult(
                        new Intent(mContext, SelectCarActivity.class)
                                .putExtra("id", scheduleBean.vehicle_id),
                        333);
                break;
            case R.id.btn_selectContainerCode:
                startActivityForResult(
                        new Intent(mContext, SelectContainerActivity.class)
                                .putExtra("id", scheduleBean.container_id),
                        444);
                break;
            // Opens the monitoring screen for this schedule, keyed by its code.
            case R.id.layout_monitor:
                Intent intent = new Intent(mContext, SuperviseActivity.class);
                intent.putExtra("schedule_code", scheduleBean.code);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The branch is chosen by the selectedType extra (default 0), not by requestCode, so a
            // result is matched by whichever SELECT_ constant it carries.
            int selectedType = data.getIntExtra("selectedType", 0);
            if (selectedType == SelectCarActivity.SELECT_CAR) {//车牌
                CarBean bean = (CarBean) data.getSerializableExtra("selectedItem");
                tv_carNo.setText(bean.no);
                scheduleBean.vehicle_id = bean.id;
                // Each vehicle pick is checked by its plate number; the answer arrives in
                // validateCar, which sets the check icon.
                mPresenter.validateCar(bean.no);
            } else if (selectedType == SelectCarrierActivity.SELECT_CARRIER) {//承运商
                CarrierBean bean = (CarrierBean) data.getSerializableExtra("selectedItem");
                tv_carrier.setText(bean.name);
                scheduleBean.customer_id = bean.id;
            } else if (selectedType == SelectContainerActivity.SELECT_CONTAINER) {//集装箱
                ContainerBean bean = (ContainerBean) data.getSerializableExtra("selectedItem");
                tv_container_code.setText(bean.code);
                scheduleBean.container_id = bean.id;
            } else if (selectedType == SelectDriverActivity.SELECT_DRIVER) {//司机
                DriverBean bean = (DriverBean) data.getSerializableExtra("selectedItem");
                // The driver is shown as the name followed by the phone in parentheses; for
                // example, name X and phone 123 give "X(123)".
                tv_diver.setText(bean.name + "(" + bean.mobile_phone + ")");
                scheduleBean.driver_id = bean.id;
            }
        }
    }

    private void showDispatchFinishDialog() {
        // Holds the same thirteen rows that setData puts first into keyValueView; a LinkedHashMap
        // keeps them in insertion order for the dialog.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(getString(R.string.dispatcher_code), scheduleBean.code);
        map.put(getString(R.string.dispatcher_status), scheduleBean.getStatusText());
        map.put(getString(R.string.dispatcher_contract_no), scheduleBean.contract_no);
        map.put(getString(R.string.dispatcher_waybill_contract_no), scheduleBean.waybill_contract_no);
        map.put(getString(R.string.dispatcher_goods_name), scheduleBean.goods_name);
        map.put(getString(R.string.dispatcher_plan_code), scheduleBean.out_plan_code);
        map.put(getString(R.string.dispatcher_out_schedule_qty), DataTool.getNumberFormat(scheduleBean.out_schedule_qty));
        map.put(getString(R.string.dispatcher_out_operated_qty), DataTool.getNumberFormat(scheduleBean.out_operated_qty));
        map.put(getString(R.string.dispatcher_out_balance_qty), DataTool.getNumberFormat(scheduleBean.out_balance_qty));
        map.put(getString(R.string.dispatcher_in_plan_code), scheduleBean.in_plan_code);
        map.put(getString(R.string.dispatcher_in_schedule_qty), DataTool.getNumberFormat(scheduleBean.in_schedule_qty));
        map.put(getString(R.string.dispatcher_in_operated_qty), DataTool.getNumberFormat(scheduleBean.in_operated_qty));
        map.put(getString(R.string.dispatcher_in_balance_qty), DataTool.getNumberFormat(scheduleBean.in_balance_qty));
        // The confirm listener is created once and reads scheduleBean only when clicked, so it
        // finishes whichever bean is current at that moment.
        if (dialog == null) {
            dialog = new DispatchFinishDialog(map, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.finish(scheduleBean);
                    dialog.dismiss();
                }
            });
        } else {
            dialog.clearKeyValueView();
            dialog.setKeyValueView(map);
        }
        dialog.show(getSupportFragmentManager());
    }

    private boolean check() {
        // The checks run in a fixed order (carrier, then driver, then vehicle), and only the first
        // missing item is reported. Container and waybill code are not required.
        if (TextUtils.isEmpty(scheduleBean.customer_name) && TextUtils.isEmpty(tv_carrier.getText())) {
            showTopSnackBar(R.string.select_carrier);
            return false;
        }

        if (TextUtils.isEmpty(tv_diver.getText())) {
            showTopSnackBar(R.string.select_diver_name);
            return false;
        }

        if (TextUtils.isEmpty(tv_carNo.getText())) {
            showTopSnackBar(R.string.select_car_no);
            return false;
        }
        return true;
    }

    @Override
    public void getResult(boolean success, ScheduleBean bean) {
        // The refresh spinner stops on success and failure alike; a failed load keeps the previous
        // bean and the current display.
        smartRefreshLayout.finishRefresh();
        if (success) {
            scheduleBean = bean;
            setData();
        }
    }

    @Override
    public void finishResult(boolean success, ScheduleBean bean) {
        // On success the activity closes; on failure it stays open so the user can try again.
        if (success) {
            showTopSnackBar("调度完成成功！");
            finish();
            // Broadcasts EventBusMsg code DISPATCH_REFRESH_SEARCH after the activity has been finished.
            EventBus.getDefault().post(new EventBusMsg(GlobalConstant.DISPATCH_REFRESH_SEARCH, null));
        } else {
            showTopSnackBar("调度完成失败！");
        }
    }

    @Override
    public void submitResult(boolean success, ScheduleBean bean) {
        // On success only the waybill field is cleared. The monitoring screen opens for the same
        // schedule code, as layout_monitor does, and this screen stays underneath.
        if (success) {
            showTopSnackBar("提交成功！");
            ed_waybill_code.setText("");
            Intent intent = new Intent(mContext, SuperviseActivity.class);
            intent.putExtra("schedule_code", scheduleBean.code);
            startActivity(intent);
        } else {
            showTopSnackBar("提交失败！");
        }
    }

    @Override
    public void validateCar(boolean success, CarBean bean) {
        // On success the bean's validation flag and formatted GPS time are updated, and the icon
        // turns green or red. A failed call shows the black icon and leaves those fields
        // unchanged.
        if (success) {
            scheduleBean.validate_vehicle = bean.validate_vehicle;
            scheduleBean.gpsTime = bean.formatTime(bean.gpsTime);
            img_car_check.setImageResource(bean.validate_vehicle ? R.mipmap.ic_check_green : R.mipmap.ic_check_red);
        } else {
            img_car_check.setImageResource(R.mipmap.ic_check_black);
        }
    }
}
