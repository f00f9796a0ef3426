/*
 * Shows a paged list of containers, each row showing its code. sendRequest stores the search
 * params, sets the page-list URL and a parser for PageListResponse<ContainerBean>, then clears the
 * rows and loads. initData calls it with null params for the first, unfiltered load. bindListener
 * registers the child views whose clicks ContainerListActivity handles.
 */
package com.belmevel.wms.ui.mine.container.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;

import java.util.Map;

/**
 * 货籍列表
 */
public class ContainerListView extends BasePageListView<ContainerBean> {
    public ContainerListView(Context context) {
        super(context);
    }

    public ContainerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initData() {
        sendRequest(null);
    }

    @Override
    protected void bindListener() {
        // The row click listener is empty; all actions come from the child views registered below.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        // These ids must match the cases in ContainerListActivity's child click listener.
        addChildClickViewIds(R.id.ll_content, R.id.tv_delete, R.id.tv_edit);
    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        this.params = params;
        //加载列表所需要的基本地址
        url = ApiUrl.Container_PageList;
        jsonHandler = new JsonHandler<PageListResponse<ContainerBean>>(
                new TypeToken<PageListResponse<ContainerBean>>() {
                });
        //清空历史数据后重新加载
        clearData();
        // Because the rows are cleared first, results of an earlier search never mix with the new
        // ones.
        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, ContainerBean data) {
        // Each row shows only the container code.
        helper.setText(R.id.tv_container_code, data.code);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_container;
    }
}
