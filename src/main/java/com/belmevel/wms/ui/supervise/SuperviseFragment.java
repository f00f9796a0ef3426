/*
 * Shows the same three-page supervision list as SuperviseActivity, but as a fragment whose search
 * keyword lives only in its search box. initData requests the tab counts, loads the titles,
 * registers on EventBus and attaches DataAdapter. setListener links the tabs and makes each search
 * post an event and re-count. Each page reads the search box's current keyword when it is bound.
 * EventBus registration ends in onDestroyView, so count-refresh events are handled only while the
 * view exists.
 */
package com.belmevel.wms.ui.supervise;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseFragment;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.SuperviseListSizeBean;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.tablayout.SlidingTabLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//调度任务监管
public class SuperviseFragment extends BaseFragment {
    /**
     * Filled by SuperviseFragment_ViewBinding from the view the caller passes in.
     */
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager2;
    DataAdapter adapter;
    String[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supervise;

    }

    @Override
    protected void initPresenter() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg message) {

        // Only count-refresh events are handled; search events posted by this fragment's own
        // listener are not acted on here.
        if (message.type == GlobalConstant.SUPERVISE_REFRESH_COUNT) {

            // searchView is null once the view binding has been cleared, so the event is dropped
            // instead of throwing.
            if (searchView == null) {
                return;
            }
            getSuperviseCount(searchView.getSearchKeyWord());

        }

    }

    @Override
    protected void initViews() {

        // Top padding equal to the status bar height keeps the app bar content below the status
        // bar.
        appBarLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {

        // The request starts before tabs is assigned on the next line; onNext reads tabs, so the
        // response must arrive after initData finishes.
        getSuperviseCount(searchView.getSearchKeyWord());
        tabs = getResources().getStringArray(R.array.supervise);
        // Matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        adapter = new DataAdapter();
        viewPager2.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Needs tabs, which initData has to load first.
        slidingTabLayout.setViewPager(viewPager2, tabs);
        viewPager2.registerOnPageChangeCallback(changeCallback);
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String keyword) {

                // No search id is attached, unlike the activity's post, and no first call is
                // skipped.
                EventBus.getDefault().post(new EventBusMsg(GlobalConstant.SUPERVISE_REFRESH_SEARCH, keyword));
                getSuperviseCount(keyword);

            }
        });

    }

    private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
        }
    };

    /**
     * The page callback and EventBus registration are removed here, with the view, rather than in
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 角标查询接口
     */
    private void getSuperviseCount(String searchKey) {

        //查询
        JsonHandler<ObjectResponse<SuperviseListSizeBean>> handler =
                new JsonHandler<ObjectResponse<SuperviseListSizeBean>>(new TypeToken<ObjectResponse<SuperviseListSizeBean>>() {
                });
        Map<String, Object> params = new HashMap<>();

        params.put("combine_search_condition", searchKey);
        HttpApisImpl.getInstance().doPostRequest(ApiUrl.Supervise_List_Size, params, handler)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ObjectResponse<SuperviseListSizeBean> response = (ObjectResponse<SuperviseListSizeBean>) o;
                        // When success is false or data is null, the titles stay unchanged;
                        // otherwise a count such as in_size 3 turns a title B into B(3).
                        if (response.success && response.data != null) {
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

                    // Failures are ignored and the current tab titles remain.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Three full-size pages, each a SuperviseListView that requests its own data for its position.
     */
    class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_item_supervise, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return new PagerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SuperviseListView superviseView = holder.itemView.findViewById(R.id.superviseListView);

            // An empty keyword sends null params, so the list loads without any filter; otherwise
            // the keyword goes in as combine_search_condition.
            if (!TextUtils.isEmpty(searchView.getSearchKeyWord())) {
                final Map<String, Object> params = new HashMap<>();
                params.put("combine_search_condition", searchView.getSearchKeyWord());
                superviseView.sendRequest(params, position);

            } else {
                superviseView.sendRequest(null, position);
            }

        }

        @Override
        public int getItemCount() {
            // Fixed at three pages; only positions 0 and 1 get count suffixes.
            return 3;
        }

        class PagerViewHolder extends RecyclerView.ViewHolder {

            public PagerViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
