/*
 * Paged carrier list for the management screen. On init it loads the first page with null params,
 * and it shows each carrier's name and credit number. It also exposes sendRequest so the activity
 * can reload with search params, which resets the url, parser and rows before each fetch.
 */
package com.belmevel.wms.ui.mine.carrier.list;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;

import java.util.Map;

/**
 * 承运商列表
 */
public class CarrierListView extends BasePageListView<CarrierBean> {

    public CarrierListView(Context context) {
        super(context);
    }

    public CarrierListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_carrier;
    }

    @Override
    protected void initData() {
        sendRequest(null);
    }

    @Override
    protected void bindListener() {
        // These ids must match the cases in CarrierListActivity's child-click switch, because a
        // view not listed here never reaches that listener.
        addChildClickViewIds(R.id.ll_content, R.id.tv_delete, R.id.tv_edit);
    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        this.params = params;
        url = ApiUrl.Carrier_PageList;
        // Each page reply is parsed as PageListResponse<CarrierBean>, which supplies the rows for
        // this view.
        jsonHandler = new JsonHandler<>(new TypeToken<PageListResponse<CarrierBean>>() {
        });
        // Rows are cleared before the request, so a new search starts from an empty list instead
        // of adding to the previous results.
        clearData();
        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder baseViewHolder, CarrierBean bean) {
        baseViewHolder.setText(R.id.tv_name, bean.name)
                .setText(R.id.tv_credit_no, bean.credit_no);
    }
}
