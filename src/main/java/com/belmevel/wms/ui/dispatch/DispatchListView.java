/*
 * Shows a paged list of ScheduleBean rows for a single dispatch status, built on BasePageListView.
 * sendRequest stores the caller's parameter map, sets the list URL and parser, and starts loading.
 * The map's "status" value, read through getStatus, decides the rest: status 1 also fetches the
 * last-update text, and status 0 broadcasts its total after each successful load. Search events
 * add a combined condition to that same map and refresh the list. Tapping a row opens
 * DispatchActivity with the status and the tapped row.
 */
package com.belmevel.wms.ui.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.lib.base.utils.DataTool;
import com.belmevel.wms.R;
import com.belmevel.wms.data.FinishParaBean;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.ui.base.BasePageListView;
import com.belmevel.wms.ui.dispatch.dispatch.DispatchActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DispatchListView extends BasePageListView<ScheduleBean> {
    public DispatchListView(Context context) {
        super(context);
    }

    public DispatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initData() {
        // Registers for EventBus search events; unRegisterEventBus undoes this on the ON_DESTROY
        // lifecycle event.
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg myEvent) {
        if (myEvent.type == GlobalConstant.DISPATCH_REFRESH_SEARCH) {
            // Stores the search text in the shared params map so the refresh and later pages carry
            // it. This needs sendRequest to have set params first.
            params.put("combine_search_condition", myEvent.msg);
            refresh();
            // Status-1 lists also reload the last-update text after a search, matching what
            // sendRequest does.
            if (getStatus() == 1) {
                getRefreshInfo();
            }
        }
    }

    @Override
    protected void bindListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                try {
                    // Passes the current status and the tapped row to DispatchActivity. A bad
                    // index or an unexpected item type is caught and logged, and then no screen
                    // opens.
                    Intent intent = new Intent(mContext, DispatchActivity.class)
                            .putExtra("TYPE", getStatus())
                            .putExtra("BEAN", (ScheduleBean) baseQuickAdapter.getData().get(i));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_dispatch;
    }

    @Override
    public void sendRequest(Map<String, Object> param) {
        // Keeps the caller's map itself, so later search keys are written into the adapter's map.
        this.params = param;
        url = ApiUrl.Dispatch_PageListUrl;
        // Parses responses as PageListResponse<ScheduleBean> for the base class's paging.
        jsonHandler = new JsonHandler<>(new TypeToken<PageListResponse<ScheduleBean>>() {
        });
        doSendRequest();
        if (getStatus() == 1) {
            getRefreshInfo();
        }
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, ScheduleBean item) {
        // Quantities go through DataTool.getNumberFormat. The out and in type labels show their
        // first character only when the type equals "1", and the second character otherwise,
        // including when the type is null or empty.
        helper
                .setText(R.id.tv_code, item.code)
                .setText(R.id.tv_status, item.getStatusText())
                .setText(R.id.tv_out_warehouse_name, item.out_warehouse_name)
                .setText(R.id.tv_totalCount, DataTool.getNumberFormat(item.out_schedule_qty))
                .setText(R.id.tv_out_balance_qty, DataTool.getNumberFormat(item.out_balance_qty))
                .setText(R.id.tv_monitor_count, DataTool.getNumberFormat(item.monitor_count))
                .setText(R.id.tv_goods_name, item.goods_name + "(吨)")
                .setText(R.id.tv_in_warehouse_name, item.in_warehouse_name)
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_order, item.waybill_contract_no)
                .setText(R.id.tv_outType, (!TextUtils.isEmpty(item.out_type) && item.out_type.equals("1")) ? "提" : "出")
                .setText(R.id.tv_inType, (!TextUtils.isEmpty(item.in_type) && item.in_type.equals("1")) ? "卸" : "入");
    }

    @Override
    protected void onRequestSuccess(List<ScheduleBean> data) {
        super.onRequestSuccess(data);
        // Only the status-0 list broadcasts; totalCount comes from the base class after this load.
        if (getStatus() == 0) {
            mContext.sendBroadcast(new Intent()
                    .setAction(GlobalConstant.BROADCAST_DISPATCH_TO_BE_COUNT)
                    .putExtra("totalCount", totalCount));
        }
    }

    int getStatus() {
        // Parses the "status" entry, so "0" returns 0. A missing entry or a non-numeric value
        // throws.
        return Integer.parseInt(params.get("status").toString());
    }

    /**
     * @describe 获取刷新时间
     **/
    private void getRefreshInfo() {
        // Uses a local parser so the list parser held in the jsonHandler field is left unchanged
        // for paging.
        JsonHandler jsonHandler = new JsonHandler<>(new TypeToken<ObjectResponse<FinishParaBean>>() {
        });
        HttpApisImpl.getInstance().doPostRequest(ApiUrl.Dispatch_Finish_Para, null, jsonHandler)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ObjectResponse<FinishParaBean> data = (ObjectResponse<FinishParaBean>) o;
                        if (data.success) {
                            // Updates the last-update text only on a successful response; failures
                            // go to the empty onError and leave the text unchanged.
                            setLastUpdateText(data.data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
