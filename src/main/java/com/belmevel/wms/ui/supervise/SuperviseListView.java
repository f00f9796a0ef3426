/*
 * Shows a paged list of supervision tasks in one of three kinds (outbound, inbound, finished
 * receipts). It picks the kind by setting the JSON handler type and the URL before the shared
 * paging base class fetches pages. sendRequest(params, witchView) sets witchView, which later
 * decides which EventBus refresh messages apply, whether long-press delete is offered and whether
 * the last-update text is fetched. Tapping a row opens TaskDetailActivity with that row's bean.
 * Confirming a long-press delete posts the row's id and removes the row when the server reports
 * success.
 */
package com.belmevel.wms.ui.supervise;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.FinishParaBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.SuperviseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.tools.SuperviseStepUtils;
import com.belmevel.wms.tools.BelmeVelWMSToast;
import com.belmevel.wms.ui.base.BasePageListView;
import com.belmevel.wms.ui.supervise.taskdetail.TaskDetailActivity;
import com.belmevel.wms.ui.supervise.taskdetail.TaskDetailModel;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监管任务列表控件
 */
public class SuperviseListView extends BasePageListView<Object> {

    /**
     * Which list this view shows, as TaskDetailModel.OUT (0), IN (1) or FINISH (2); it starts as
     * OUT and is changed only by sendRequest(params, witchView).
     */
    private int witchView = 0;
    /**
     * Tag for search broadcasts: a SUPERVISE_REFRESH_SEARCH message whose msg2 is set is handled
     * only when msg2 equals this value, so several lists can share the event.
     */
    private int searchId = GlobalConstant.SUPERVISE_REFRESH_SEARCH_IN_FRAGMENT;

    public SuperviseListView(Context context) {
        super(context);
    }

    public SuperviseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Give each live instance its own value, otherwise every instance reacts to the same search
     * message.
     */
    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    @Override
    protected void initData() {
        //订阅广播事件,在ON_DESTROY时通过OnLifecycleEvent解绑
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it reloads the list. Each refresh type is ignored unless it
     * matches witchView, so a message for the inbound list does not reload the outbound one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg message) {
        Log.e("SuperviseListView", "onGetMessage..");
        switch (message.type) {
            case GlobalConstant.SUPERVISE_REFRESH_OUT:
                if (witchView == TaskDetailModel.OUT) {
                    refresh();
                }
                break;
            case GlobalConstant.SUPERVISE_REFRESH_IN:
                if (witchView == TaskDetailModel.IN) {
                    refresh();
                }
                break;
            case GlobalConstant.SUPERVISE_REFRESH_FINISH:
                if (witchView == TaskDetailModel.FINISH) {
                    refresh();
                }
                break;
            case GlobalConstant.SUPERVISE_REFRESH_SEARCH: {
                //只处理searchId与本控件一致的搜索
                if (message.msg2 != null) {
                    Log.e("SuperviseListView", "message.msg2=" + message.msg2.toString() + " ,searchId=" + searchId);
                    // The cast unboxes msg2, so a sender must put an Integer there; a message with
                    // msg2 null skips this check and is handled by every instance.
                    if (((int) message.msg2) != searchId) {
                        return;
                    }
                }
                Log.e("SuperviseListView", "message.msg" + message.msg);

                //把搜索条件交由BasePageListView里的params处理
                if (params == null) {
                    params = new HashMap<>();
                }
                // The new search text replaces any earlier condition under the same key while
                // other paging params stay, e.g. searching "A2" after "A1" leaves only "A2".
                params.put("combine_search_condition", message.msg);
                // Calls the base refresh directly, skipping this class's override, so a search
                // neither refetches the last-update text nor posts SUPERVISE_REFRESH_COUNT.
                super.refresh();
            }
            break;
        }
    }

    /**
     * Drops the registration made in initData when the lifecycle this method is attached to
     * reaches ON_DESTROY, so EventBus stops holding and calling this view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_supervise;
    }

    @Override
    protected void bindListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Checks the position against the current data size; any exception while
                    // building or starting the intent is caught and only printed.
                    if (adapter.getData().size() > 0 && position < adapter.getData().size()) {
                        Intent intent = new Intent(mContext, TaskDetailActivity.class);
                        // Passed as a Serializable extra under "BEAN", which TaskDetailActivity
                        // reads back; its runtime subclass later picks the detail endpoint.
                        intent.putExtra("BEAN", (SuperviseBaseBean) adapter.getData().get(position));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete is offered only on the outbound list (witchView 0) and only for status
                // "0" or "1". A long press that shows the dialog is consumed, so no item click
                // follows it; any other is left unconsumed.
                if (adapter.getData().size() > 0 && position < adapter.getData().size()) {
                    if (witchView == TaskDetailModel.OUT) {
                        // The cast holds because sendRequest parses OUT lists as pages of
                        // ExWarehousingBean.
                        ExWarehousingBean bean = (ExWarehousingBean) adapter.getData().get(position);
                        if (bean.status.equals("0")) {
                            showDeleteDialog(bean);
                            return true;
                        }

                        if ("1".equals(bean.status)) {
                            showDeleteDialog(bean);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    //0为出待办，1为入待办，2为监管回执
    public void sendRequest(final Map<String, Object> params, int witchView) {
        // Stored before the request so the overriding sendRequest(params), later refreshes, clicks
        // and events all see the new list kind.
        this.witchView = witchView;

        this.params = params;
        // Each case pairs a TypeToken with its URL so pages parse into the matching bean type; an
        // unknown value such as 5 loads the outbound list, but witchView stays 5, so no refresh
        // message or long-press delete matches.
        switch (witchView) {
            case TaskDetailModel.OUT:
                jsonHandler = new JsonHandler<PageListResponse<ExWarehousingBean>>(
                        new TypeToken<PageListResponse<ExWarehousingBean>>() {
                        });
                url = ApiUrl.Supervise_Out_PageListUrl;
                break;
            case TaskDetailModel.IN:
                jsonHandler = new JsonHandler<PageListResponse<WarehousingBean>>(
                        new TypeToken<PageListResponse<WarehousingBean>>() {
                        });
                url = ApiUrl.Supervise_In_PageListUrl;
                break;
            case TaskDetailModel.FINISH:
                jsonHandler = new JsonHandler<PageListResponse<SuperviseBean>>(
                        new TypeToken<PageListResponse<SuperviseBean>>() {
                        });
                url = ApiUrl.Supervise_Finish_PageListUrl;
                break;
            default:
                jsonHandler = new JsonHandler<PageListResponse<ExWarehousingBean>>(
                        new TypeToken<PageListResponse<ExWarehousingBean>>() {
                        });
                url = ApiUrl.Supervise_Out_PageListUrl;
                break;
        }
        // Goes to the override below, which starts the page request and, for FINISH, also the
        // last-update info request.
        sendRequest(params);
    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        this.params = params;
        doSendRequest();
        // Only the finished-receipt list shows last-update text, so the extra request is made only
        // for FINISH.
        if (witchView == TaskDetailModel.FINISH) {
            getRefreshInfo();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        if (witchView == TaskDetailModel.FINISH) {
            getRefreshInfo();
        }

        // Announces SUPERVISE_REFRESH_COUNT to subscribers after each call of this override;
        // onGetMessage has no case for it, so this view does not react to its own post.
        EventBus.getDefault().post(new EventBusMsg(GlobalConstant.SUPERVISE_REFRESH_COUNT, null));
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, Object item) {
        // All three list handlers parse SuperviseBaseBean subclasses, so this cast holds for every
        // list kind.
        SuperviseBaseBean superviseBaseBean = (SuperviseBaseBean) item;
        helper.setText(R.id.tv_order, superviseBaseBean.code)
                .setText(R.id.tv_status, SuperviseStepUtils.getStepNameByStep(superviseBaseBean.status))
                .setText(R.id.tv_car, mContext.getString(R.string.supervise_driver_carno, superviseBaseBean.vehicle_no, superviseBaseBean.driver_name))
                .setText(R.id.tv_goods_name, superviseBaseBean.goods_name)
                .setText(R.id.tv_out_warehouse_name, superviseBaseBean.out_warehouse_name)
                .setText(R.id.tv_in_warehouse_name, superviseBaseBean.in_warehouse_name)
                .setText(R.id.tv_logistics_order_no, superviseBaseBean.waybill_contract_no);

        // A numeric and a string code map to the same type; any other value gets a transparent
        // image and the default "出" label.
        switch (superviseBaseBean.out_type) {
            case "1":
            case "b_monitor_delivery":
                helper.setImageResource(R.id.img_state, R.mipmap.ic_state_delivery)
                        .setText(R.id.send, "提");
                break;
            case "0":
            case "b_monitor_out":
                helper.setImageResource(R.id.img_state, R.mipmap.ic_state_out)
                        .setText(R.id.send, "出");
                break;
            default:
                helper.setImageResource(R.id.img_state, R.color.transParent)
                        .setText(R.id.send, "出");
                break;
        }
        switch (superviseBaseBean.in_type) {
            case "1":
            case "b_monitor_unload":
                helper.setImageResource(R.id.img_state1, R.mipmap.ic_state_unload)
                        .setText(R.id.receive, "卸");
                break;
            case "0":
            case "b_monitor_in":
                helper.setImageResource(R.id.img_state1, R.mipmap.ic_state_in)
                        .setText(R.id.receive, "入");
                break;
            default:
                helper.setImageResource(R.id.img_state1, R.color.transParent)
                        .setText(R.id.receive, "入");
                break;
        }
        // Exactly one state image stays visible per row: the outbound one for ExWarehousingBean
        // and SuperviseBean rows, the inbound one for WarehousingBean rows.
        if (superviseBaseBean instanceof ExWarehousingBean) {
            helper.setGone(R.id.img_state, false)
                    .setGone(R.id.img_state1, true);
        } else if (superviseBaseBean instanceof WarehousingBean) {
            helper.setGone(R.id.img_state, true)
                    .setGone(R.id.img_state1, false);
        } else if (superviseBaseBean instanceof SuperviseBean) {
            helper.setGone(R.id.img_state, false)
                    .setGone(R.id.img_state1, true);
        }
    }

    //=====================================================删除=====================================================
    private CommonDialog deleteDialog;

    private void showDeleteDialog(final ExWarehousingBean bean) {
        // The dialog is built once and reused; its text is set only on creation.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent(mContext.getString(R.string.alert_content_delete));
        }
        // The listener is replaced on every show, so confirming deletes the bean just long-pressed
        // rather than the first one.
        deleteDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                delete(bean);
            }
        });
        // Requires mContext to be a BaseActivity, as delete does; any other context throws
        // ClassCastException.
        deleteDialog.show((((BaseActivity) mContext).getSupportFragmentManager()));
    }

    private void delete(final ExWarehousingBean bean) {
        final BaseActivity mView = (BaseActivity) mContext;
        // The loading view is dismissed in onNext, onError and onComplete, so on success it is
        // dismissed twice and on failure once.
        mView.showLoadingView();
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse>(new TypeToken<ObjectResponse>() {
        });
        String url = ApiUrl.Supervise_Delete;
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the bean's monitor_id is sent, under the key "id".
        params.put("id", bean.monitor_id);

        HttpApisImpl.getInstance()
                .doPostRequest(url, params, jsonHandler)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        ObjectResponse response = (ObjectResponse) value;
                        if (response.success) {
                            BelmeVelWMSToast.show(R.string.delete_success);
                            // Removes just this row locally instead of reloading the page.
                            getAdapter().remove(bean);
                        } else {
                            BelmeVelWMSToast.show(response.message);
                        }
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    //=================================================================================
    //获取刷新部分所需的信息,监管回执界面有
    private void getRefreshInfo() {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<FinishParaBean>>(new TypeToken<ObjectResponse<FinishParaBean>>() {
        });
        String url = ApiUrl.Supervise_Finish_Para;
        // Posts with no params; errors are ignored, leaving the previous last-update text in
        // place.
        HttpApisImpl.getInstance()
                .doPostRequest(url, null, jsonHandler)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ObjectResponse objectResponse = (ObjectResponse) o;
                        if (objectResponse.success) {
                            FinishParaBean paraBean = (FinishParaBean) objectResponse.data;
                            // setLastUpdateText is inherited from the paging base class and shows
                            // the server's msg.
                            setLastUpdateText(paraBean.msg);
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
