/*
 * Paged vehicle list backed by Car_PageList. On init it loads the first page with no filter. Each
 * sendRequest replaces the parameters, URL and parser, clears the data and fetches again. Rows
 * show the vehicle number, spec and loading weight, and three child ids are registered so that the
 * activity can react to taps.
 */
package com.belmevel.wms.ui.mine.car.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;

import java.text.DecimalFormat;
import java.util.Map;

public class CarListView extends BasePageListView<CarBean> {

    public CarListView(Context context) {
        super(context);
    }

    public CarListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_car;
    }

    @Override
    protected void initData() {
        sendRequest(null);
    }

    @Override
    protected void bindListener() {
        // This listener does nothing. Row taps are handled through child clicks, with ll_content
        // covering the row body.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

        // These ids must match the cases in CarListActivity's switch. An id missing here never
        // reaches that listener.
        addChildClickViewIds(R.id.ll_content, R.id.tv_delete,R.id.tv_edit);
    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        // A null map means an unfiltered list; searches pass a map holding the combine condition.
        this.params = params;
        this.url = ApiUrl.Car_PageList;
        this.jsonHandler = new JsonHandler<PageListResponse<CarBean>>(new TypeToken<PageListResponse<CarBean>>() {
        });
        clearData();
        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, CarBean item) {
        // The pattern always gives at least one integer digit and exactly three decimals. For
        // example, 12.5 becomes "12.500", and a null loading becomes "0.000".
        DecimalFormat df = new DecimalFormat("#####0.000");
        String weight = df.format(item.loading == null ? 0.0 : item.loading.doubleValue());
        helper.setText(R.id.tv_carNo, item.no).setText(R.id.tv_carLengthType, item.spec).setText(R.id.tv_weight, weight);
    }
}
