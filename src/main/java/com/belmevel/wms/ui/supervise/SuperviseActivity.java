/*
 * Hosts a three-page supervision list in a ViewPager2 under a tab strip, with a search box that
 * filters the pages and a count request that labels the first two tabs. initData loads the tab
 * titles, registers this activity on EventBus and attaches DataAdapter. setListener then links the
 * tabs to the pager and reads the starting keyword from the intent. scheduleCode is the shared
 * keyword: it is seeded from the intent, replaced by search events accepted in onGetMessage, and
 * read each time DataAdapter binds a page. getSuperviseCount re-queries the tab counts after each
 * search and on every count-refresh event.
 */
package com.belmevel.wms.ui.supervise;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.SuperviseListSizeBean;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.ui.mine.car.list.CarListPresenter;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.tablayout.SlidingTabLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:调度任务监管
 */
public class SuperviseActivity extends BaseActivity {

    /**
     * Filled by SuperviseActivity_ViewBinding; the three views are looked up by id from the
     * window's decor view.
     */
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager2;
    DataAdapter adapter;
    /**
     * Tab titles from R.array.supervise; only indices 0 and 1 ever get a count suffix in
     * getSuperviseCount.
     */
    String[] tabs;
    /**
     * Sent as combine_search_condition whenever a page is bound; it can become null if the intent
     * carries no schedule_code extra.
     */
    private String scheduleCode = ""; //任务编号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervise_task;
    }


    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_supervise_task));
    }

    /**
     * Makes the search listener drop its first callback, so only later searches post events; the
     * first count request comes from the direct call at the end of setListener.
     */
    boolean isFirstIn = true;

    @Override
    protected void initData() {

        tabs = getResources().getStringArray(R.array.supervise);
        // Matched by the unregister in onDestroy, so onGetMessage only runs while the activity is
        // alive.
        EventBus.getDefault().register(this);

        adapter = new DataAdapter();
        viewPager2.setAdapter(adapter);

    }

    @Override
    protected void setListener() {

        // Needs tabs to be non-null, so initData must have run before this.
        slidingTabLayout.setViewPager(viewPager2, tabs);
        viewPager2.registerOnPageChangeCallback(changeCallback);
        // getStringExtra returns null when the extra is missing, which replaces the empty-string
        // default.
        scheduleCode = getIntent().getStringExtra("schedule_code");
        searchView.setSearchKeyWord(scheduleCode);
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String keyword) {


                // The first onSearch is swallowed; every later one posts a search event and
                // refreshes the counts.
                if (isFirstIn) {
                    isFirstIn = false;
                    return;
                }

                // Tagged with SUPERVISE_REFRESH_SEARCH_IN_ACTIVITY as msg2; this activity also
                // receives its own post, and onGetMessage copies the keyword into scheduleCode.
                EventBus.getDefault().post(new EventBusMsg(GlobalConstant.SUPERVISE_REFRESH_SEARCH, keyword, GlobalConstant.SUPERVISE_REFRESH_SEARCH_IN_ACTIVITY));
                getSuperviseCount(keyword);

            }
        });
        // Counts the starting keyword directly, because the first listener callback is skipped.
        getSuperviseCount(scheduleCode);

    }

    /**
     * Does nothing on page changes; it is registered in setListener and removed in onDestroy.
     */
    private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CarListPresenter();
    }

    /**
     * Delivered on the main thread, so the view and field updates below need no extra threading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg message) {

        // Re-counts using whatever keyword is in the search box now, not scheduleCode.
        if (message.type == GlobalConstant.SUPERVISE_REFRESH_COUNT) {

            getSuperviseCount(searchView.getSearchKeyWord());

        } else if (message.type == GlobalConstant.SUPERVISE_REFRESH_SEARCH) {

            // A message with no msg2 is always accepted; one with msg2 must carry this activity's
            // search id or it is ignored.
            if (message.msg2 != null) {

                Log.e("SuperviseActivity", "message.msg2=" + message.msg2.toString() + " ,searchId=10008");
                // msg2 is cast to int, so senders must put an Integer there.
                if ((int) message.msg2 != GlobalConstant.SUPERVISE_REFRESH_SEARCH_IN_ACTIVITY) {
                    return;
                }

            }
            Log.e("SuperviseListView", "message.msg" + message.msg);
            // Only pages bound after this point use the new keyword; onBindViewHolder reads the
            // field at bind time.
            scheduleCode = (String) message.msg;
        }


    }

    /**
     * 角标查询接口
     */
    private void getSuperviseCount(String searchKey) {

        //查询
        JsonHandler<ObjectResponse<SuperviseListSizeBean>> handler =
                new JsonHandler<ObjectResponse<SuperviseListSizeBean>>(new TypeToken<ObjectResponse<SuperviseListSizeBean>>() {
                });
        // A null keyword is still put into the map and sent as combine_search_condition.
        Map<String, Object> params = new HashMap<>();

        params.put("combine_search_condition", searchKey);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so onNext
        // cannot touch the views after that.
        HttpApisImpl.getInstance().doPostRequest(ApiUrl.Supervise_List_Size, params, handler)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ObjectResponse<SuperviseListSizeBean> response = (ObjectResponse<SuperviseListSizeBean>) o;
                        // When success is false or data is null, the tab titles are left as they
                        // are.
                        if (response.success && response.data != null) {
                            // A count of zero shows the bare title; for example, if tabs[0] is A
                            // and out_size is 5, the title becomes A(5).
                            if (response.data.out_size == 0) {
                                slidingTabLayout.setTitle(0, tabs[0]);
                            } else {
                                slidingTabLayout.setTitle(0, String.format("%s(%s)", tabs[0], response.data.out_size));
                            }
                            if (response.data.in_size == 0) {
                                slidingTabLayout.setTitle(1, tabs[1]);
                            } else {
                                slidingTabLayout.setTitle(1, String.format("%s(%s)", tabs[1], response.data.in_size));

                            }
                        }

                    }

                    // Errors are ignored and the tab titles keep their previous text.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Supplies three pages, each inflated from pager_item_supervise, with a SuperviseListView that
     * loads its own rows.
     */
    class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_item_supervise, parent, false);
            // ViewPager2 requires each page to fill the pager, so the layout params are forced to
            // MATCH_PARENT.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return new PagerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SuperviseListView superviseView = holder.itemView.findViewById(R.id.superviseListView);
            // Gives the list the same search id this activity tags its search events with.
            superviseView.setSearchId(GlobalConstant.SUPERVISE_REFRESH_SEARCH_IN_ACTIVITY);


            final Map<String, Object> params = new HashMap<>();
            params.put("combine_search_condition", scheduleCode);
            // The page position, from 0 to 2, tells the list which data set to request.
            superviseView.sendRequest(params, position);

        }

        @Override
        public int getItemCount() {
            // Fixed at three pages, although only the first two tabs get counts.
            return 3;
        }

        class PagerViewHolder extends RecyclerView.ViewHolder {

            public PagerViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
