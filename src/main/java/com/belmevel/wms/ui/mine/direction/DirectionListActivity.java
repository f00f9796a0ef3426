/*
 * A screen that only hosts DirectionListView, which loads and shows the direction list by itself.
 * The activity sets the toolbar padding, the title and the layout, and adds no listeners or data
 * loading of its own.
 */
package com.belmevel.wms.ui.mine.direction;

import butterknife.BindView;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;

public class DirectionListActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    DirectionListView recyclerview;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_direction));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_direction_list;
    }
}
