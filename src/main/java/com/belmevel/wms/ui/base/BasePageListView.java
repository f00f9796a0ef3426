/*
 * Base for a refreshable, paged list view that posts a page request, parses the reply with
 * jsonHandler and fills a quick adapter. Subclasses draw the rows through getItemLayout and
 * convertAdapter. Pull-to-refresh calls refresh, which empties the list and resets to page 1,
 * while load-more calls doSendRequest for the current pageNo. Each successful non-empty page
 * advances pageNo and either replaces or extends the adapter data. Paging is marked finished once
 * the row count equals the server's total. The context must be a BaseActivity, whose lifecycle
 * this view observes and whose DESTROY event ends pending requests.
 */
package com.belmevel.wms.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.base.PageCondition;
import com.belmevel.wms.data.base.PageListData;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.widget.rlrecyclerview.RlRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePageListView<T> extends RlRecyclerView implements LifecycleObserver {

    /**
     * This initializer runs before any subclass field is set, and DataAdapter's constructor calls
     * getItemLayout here, so that method must not read subclass fields.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter = new DataAdapter();

    class DataAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        public DataAdapter() {
            super(getItemLayout());
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            convertAdapter(helper, item);
        }

    }

    /**
     * The next page to request: it starts at 1 and grows by one for each successful non-empty
     * page.
     */
    protected int pageNo = 1;
    /**
     * The total row count from the latest successful reply, compared with the adapter size to
     * detect the last page.
     */
    protected int totalCount = 0;
    public int pageSize = 15;
    /**
     * One shared object whose size and current are overwritten before every request, so later
     * changes to pageSize still take effect.
     */
    protected PageCondition pageCondition = new PageCondition(1, pageSize);
    protected String url = "";
    /**
     * Created on the first request if still null, then reused, with its "pageCondition" entry
     * replaced on each call.
     */
    protected Map<String, Object> params = null;
    protected JsonHandler jsonHandler = null;
    protected Context mContext;

    public BasePageListView(Context context) {
        super(context);
        init(context);
    }

    public BasePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from the base constructor, so initData and bindListener execute before subclass field
     * initializers. A context that is not a BaseActivity throws ClassCastException here.
     */
    private void init(Context context) {
        mContext = context;
        ((BaseActivity) context).getLifecycle().addObserver(this);
        initViews();
        bindListener();
    }

    /**
     * initData runs before the adapter and the refresh and load-more listeners are attached.
     */
    protected void initViews() {
        initData();
        setAdapter(adapter);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refresh();
            }
        });

        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                doSendRequest();
            }
        });

    }

    protected abstract void initData();


    protected abstract void bindListener();

    public abstract void sendRequest(Map<String, Object> params);

    /**
     * Each call re-enables load-more and asks for page pageNo of pageSize rows, reading whatever
     * url, params and jsonHandler hold at that moment.
     */
    protected void doSendRequest() {
        setEnableLoadMore(true);
        if (params == null) {
            params = new HashMap<>();
        }
        pageCondition.size = pageSize;
        pageCondition.current = pageNo;
        params.put("pageCondition", pageCondition);
        // bindUntilEvent ends the stream when the host activity reaches DESTROY, so no callback
        // runs after that.
        HttpApisImpl.getInstance().doPostRequest(url, params, jsonHandler)
                .compose(((BaseActivity) mContext).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object obj) {
                // jsonHandler must produce a PageListResponse. Only successful responses touch
                // totalCount or the list; a failed one ends the refresh or load-more under way.
                PageListResponse resp = (PageListResponse) obj;
                if (resp.success) {
                    PageListData data = resp.data;
                    totalCount = data.total;
                    onRequestSuccess((List<T>) data.records);
                } else {
                    finishRefresh(false);
                    finishLoadMore(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The list is left as it is; the refresh or load-more under way ends as failed.
                e.printStackTrace();
                finishRefresh(false);
                finishLoadMore(false);
            }

            @Override
            public void onComplete() {


            }
        });
    }

    public abstract void convertAdapter(BaseViewHolder helper, T item);

    protected abstract int getItemLayout();

    /**
     * An empty page on an empty list counts as an empty first page: the view clears and ends the
     * refresh. An empty page on a filled list only ends load-more and leaves pageNo unchanged.
     */
    protected void onRequestSuccess(List<T> list) {
        if (null == list || list.size() == 0) {
            if (adapter.getData().size() == 0) {
                clearData();
                finishRefresh();
            } else {
                finishLoadMore();
            }
            return;
        }

        calculatePageNo();
        // 加载第一页数据
        if (adapter.getData().size() == 0) {
            adapter.setNewInstance(list);
            finishRefresh();
        } else {
            adapter.addData(list);
            finishLoadMore();
        }

        // With pageSize 15 and a total of 32, pages 1 and 2 give 30 rows and page 3 gives 2, so
        // the count reaches 32 and paging is marked finished.
        if (adapter.getData().size() > 0 && adapter.getData().size() == totalCount) {
            setNoMoreData(true);
        }
    }

    /**
     * Every piece of paging state is reset before the request is sent, so the first reply is
     * treated as page 1 and replaces the list.
     */
    public void refresh() {
        setEnableLoadMore(true);
        setNoMoreData(false);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        totalCount = 0;
        autoRefreshAnimationOnly();
        doSendRequest();
    }

    /**
     * Unlike refresh, this also disables load-more and sends no request.
     */
    public void clearData() {
        pageNo = 1;
        totalCount = 0;
        setEnableLoadMore(false);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 计算页面
     */
    private void calculatePageNo() {
        pageNo++;
    }

    @Override
    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        adapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        adapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void addChildClickViewIds(int... viewIds) {
        adapter.addChildClickViewIds(viewIds);
    }
}
