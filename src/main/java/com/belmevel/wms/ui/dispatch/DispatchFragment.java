/*
 * Shows the dispatch lists as two pager pages under a sliding tab strip and a search box. initData
 * loads the tab titles and attaches an adapter that binds page 0 with status "0" and page 1 with
 * status "1". Each page's DispatchListView then loads its own list. The status-0 list broadcasts
 * its total, and the receiver registered in initViews writes that total into the first tab title.
 * Search text reaches the list views through EventBus, not through the adapter. setListener reads
 * tabs, so initData must run before it.
 */
package com.belmevel.wms.ui.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseFragment;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.tablayout.SlidingTabLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DispatchFragment extends BaseFragment {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager2;
    @BindView(R.id.searchView)
    SearchView searchView;


    /**
     * Tab titles from R.array.dispatch, one per pager page; index 0 also prefixes the count shown
     * on the first tab.
     */
    String[] tabs;
    DataAdapter adapter;

    /**
     * Turns the broadcast total into the first tab's title. For example, 42 gives "title(42)", 150
     * gives "title(99+)", and a broadcast without the extra shows 0.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int totalCount = intent.getIntExtra("totalCount", 0);
            //只有待调度数量变化
            slidingTabLayout.setTitle(0, String.format("%s(%s)", tabs[0], totalCount > 99 ? "99+" : "" + totalCount));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dispatch;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViews() {
        // Pads the app bar by the status bar height so its content starts below the status bar.
        appBarLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        IntentFilter intentFilter = new IntentFilter(GlobalConstant.BROADCAST_DISPATCH_TO_BE_COUNT);
        // Registered on mContext, so it stays active until the matching unregister in
        // onDestroyView.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        tabs = getResources().getStringArray(R.array.dispatch);
        adapter = new DataAdapter();
        viewPager2.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages alive, so both list views stay loaded
        // and receive search events.
        viewPager2.setOffscreenPageLimit(2);
    }

    @Override
    protected void setListener() {
        slidingTabLayout.setViewPager(viewPager2, tabs);
        viewPager2.registerOnPageChangeCallback(changeCallback);
        // Shows "(0)" on the first tab until the status-0 list sends its first count.
        slidingTabLayout.setTitle(0, String.format("%s(%s)", tabs[0], "0"));
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String search) {
                // DISPATCH_REFRESH_SEARCH is the event DispatchListView handles. Every registered
                // list view stores the text and reloads.
                EventBus.getDefault().post(new EventBusMsg(GlobalConstant.DISPATCH_REFRESH_SEARCH, search));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page callback and the receiver are released here, pairing with their registrations
        // in setListener and initViews.
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        mContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Registered and unregistered, but it reacts to no page change.
     */
    private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
        }


    };

    /**
     * Serves a fixed two pages; the list each page shows is chosen only by its position.
     */
    static class DataAdapter extends RecyclerView.Adapter {

        class PagerViewHolder extends RecyclerView.ViewHolder {
            public PagerViewHolder(View itemView) {
                super(itemView);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_item_dispatch, parent, false);
            // Sets MATCH_PARENT because ViewPager2 requires every page to fill the pager.
            holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new PagerViewHolder(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Builds a fresh map on each bind; the list view keeps this map and later adds its
            // search key to it.
            Map<String, Object> param = new HashMap<>();
            // Position 0 maps to status "0" and any other position maps to "1".
            // DispatchListView.getStatus parses this value back to an int.
            param.put("status", position == 0 ? "0" : "1");
            DispatchListView listView = holder.itemView.findViewById(R.id.dispatchListView);
            // Each bind starts a new request, so rebinding a page reloads its list.
            listView.sendRequest(param);
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
