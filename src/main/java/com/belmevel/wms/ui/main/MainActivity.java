/*
 * Main screen that shows three pages (dispatch, supervise, mine) in a ViewPager2 and keeps the
 * pager in step with a bottom navigation bar. Swiping is turned off in initViews, so the pager
 * changes page only through BnvVp2Mediator, which is attached in setListener after the adapter is
 * set. Destroying the activity also stops LocationService.
 */
package com.belmevel.wms.ui.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.service.LocationService;
import com.belmevel.wms.tools.BnvVp2Mediator;
import com.belmevel.wms.ui.dispatch.DispatchFragment;
import com.belmevel.wms.ui.mine.MineFragment;
import com.belmevel.wms.ui.supervise.SuperviseFragment;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    /*底部导航栏*/
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    /*页面容器*/
    @BindView(R.id.viewPager2)
    ViewPager2 ViewPager2;
    /*操作 Fragment*/
    Fragment dispatchFragment;
    Fragment superviseFragment;
    Fragment mineFragment;

    @Override
    protected void initPresenter() {
        // The presenter is created here as a MainPresenter; its model comes from
        // MainPresenter.init.
        mPresenter = new MainPresenter();
    }

    /**
     * The adapter from setListener sets these fields to a new fragment each time the pager asks
     * for a page.
     */
    @Override
    protected void initViews() {
        //设置每个 Item 图标的颜色及加载图标
        bottomNavigationView.setItemIconTintList(null);
        //使 ViewPager2 不响应滑动事件
        ViewPager2.setUserInputEnabled(false);
    }

    @Override
    protected void setListener() {
        //对 ViewPager2 进行 Adapter 设置，使 ViewPager2 中加载相应展示页
        ViewPager2.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                // The count must match the cases in createFragment. Positions 0 to 2 are the only
                // ones that return a fragment.
                return 3;
            }

            @Override
            public Fragment createFragment(int position) {
                // Position 0 gives dispatch, 1 gives supervise and 2 gives mine.
                // FragmentStateAdapter may call this again after it drops a page, so each field
                // holds the last instance made for that page.
                switch (position) {
                    case 0:
                        return dispatchFragment = new DispatchFragment();
                    case 1:
                        return superviseFragment = new SuperviseFragment();
                    case 2:
                        return mineFragment = new MineFragment();
                    default:
                        return null;
                }
            }
        });
        /*在设置完 Adapter 后可调用 BnvVp2Mediator 类中的 attach()
        使 ViewPager2 及 BottomNavigationView 产生联动*/
        new BnvVp2Mediator(bottomNavigationView, ViewPager2).attach();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain views with the ids bottomNavigationView and viewPager2, because
        // MainActivity_ViewBinding looks both up as required views.
        return R.layout.activity_main;
    }

    @Override
    public void loadSuccess() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocationService is stopped here whenever the main screen is destroyed.
        stopService(new Intent(mContext, LocationService.class));
    }
}
