/*
 * Paged driver list whose item_driver rows show each driver's name and mobile phone. Every
 * request, including the first one from initData with null params, targets the driver page list
 * URL, clears the current rows and then loads, so a search replaces the list rather than adding to
 * it. Taps on the content, delete and edit child views go to whatever child click listener the
 * activity sets on the adapter.
 */
package com.belmevel.wms.ui.mine.driver.list;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;

import java.util.Map;

public class DriverListView extends BasePageListView<DriverBean> {
    public DriverListView(Context context) {
        super(context);
    }

    public DriverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_driver;
    }

    @Override
    protected void bindListener() {
        addChildClickViewIds(R.id.ll_content, R.id.tv_delete, R.id.tv_edit);
    }

    @Override
    protected void initData() {
        sendRequest(null);
    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        this.params = params;
        this.url = ApiUrl.Driver_PageListUrl;
        this.jsonHandler = new JsonHandler<PageListResponse<DriverBean>>(new TypeToken<PageListResponse<DriverBean>>() {
        });

        // Clearing first keeps rows from an earlier search out of the new results.
        clearData();

        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, DriverBean item) {
        helper.setText(R.id.tv_driverName, item.name)
                .setText(R.id.tv_driverPhone, item.mobile_phone);
    }
}
