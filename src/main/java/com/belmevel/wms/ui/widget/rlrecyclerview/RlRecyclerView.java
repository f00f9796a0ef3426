/*
 * Wraps a RecyclerView in a pull-to-refresh layout with a classic header and footer. Both
 * constructors run init, which inflates the inner list and fixes the header and footer. The
 * adapter and layout-manager setters forward to the inner RecyclerView, and the adapter is also
 * kept so that getAdapter can return it.
 */
package com.belmevel.wms.ui.widget.rlrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belmevel.wms.R;

public class RlRecyclerView extends SmartRefreshLayout {

    private RecyclerView recyclerView;
    private Context mContext;
    private RecyclerView.Adapter adapter;
    private ClassicsHeader classicsHeader;

    public RlRecyclerView(Context context) {
        this(context, null);
    }


    public RlRecyclerView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        // init reads mContext, so it has to run after the field is assigned.
        init();
    }

    private void init() {
        inflate(mContext, R.layout.view_rl_recyclerview, this);
        recyclerView = findViewById(R.id.rv);
        // This is only the default and can be replaced through setLayoutManager.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The header is kept in a field so that setLastUpdateText can update its text later.
        classicsHeader = new ClassicsHeader(mContext);
        setRefreshHeader(classicsHeader);
        setRefreshFooter(new ClassicsFooter(mContext));
        setFooterTriggerRate(0f);
    }

    public void setLastUpdateText(CharSequence text) {
        classicsHeader.setLastUpdateText(text);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        // Only BaseQuickAdapter instances get the layout_empty view for when they hold no data.
        // Other adapters are attached without an empty view.
        if(adapter instanceof BaseQuickAdapter){
            ((BaseQuickAdapter) adapter).setEmptyView(R.layout.layout_empty);
        }
    }

    /**
     * Returns null until setAdapter has been called.
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }



}
