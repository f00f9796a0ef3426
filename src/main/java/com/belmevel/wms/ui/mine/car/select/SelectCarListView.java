/*
 * Single-choice vehicle list backed by Car_PageList. Each bound row shows the selected flag stored
 * on its bean, and tapping a row moves the selection to it. selectedIndex holds the adapter
 * position of the current choice, or -1 when there is none. It is reset on every new request, and
 * getSelectedItem reads the choice back for the activity.
 */
package com.belmevel.wms.ui.mine.car.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;

import java.util.Map;

public class SelectCarListView extends BasePageListView<CarBean> {

    /**
     * -1 means nothing is selected; any other value is an adapter position.
     */
    private int selectedIndex = -1;

    public SelectCarListView(Context context) {
        super(context);
    }

    public SelectCarListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_car_select;
    }

    @Override
    protected void initData() {
        sendRequest(null);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        this.params = params;
        this.url = ApiUrl.Car_PageList;
        this.jsonHandler = new JsonHandler<PageListResponse<CarBean>>(new TypeToken<PageListResponse<CarBean>>() {
        });
        // The reset is needed because clearData drops the rows the old index pointed to.
        selectedIndex = -1;
        clearData();
        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, CarBean item) {
        // Loading is shown raw through string concatenation, or as an empty string when it is
        // null. Unlike CarListView, no three-decimal format is applied.
        helper.setText(R.id.tv_carNo, item.no).setText(R.id.tv_carLengthType, item.spec).setText(R.id.tv_weight, item.loading==null?"":item.loading + "");
        // The highlight is taken from the bean, so a recycled row view shows the right state.
        helper.itemView.setSelected(item.isSelected());
        // single selection: clear the previously selected item before marking this one
        helper.itemView.setOnClickListener(v -> {
            try {
                // Tapping the row that is already selected does nothing, so a tap cannot deselect.
                if (selectedIndex != getAdapter().getItemPosition(item)) {
                    if (selectedIndex != -1) {
                        // Example: with row 2 selected and row 5 tapped, row 2's bean is unflagged
                        // and redrawn, then row 5 is flagged and selectedIndex becomes 5.
                        getAdapter().getData().get(selectedIndex).setSelected(false);
                        getAdapter().notifyItemChanged(selectedIndex);
                    }
                    item.setSelected(true);
                    selectedIndex = helper.getAdapterPosition();
                    getAdapter().notifyItemChanged(selectedIndex);
                    helper.itemView.setSelected(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    public CarBean getSelectedItem() {
        if (selectedIndex != -1) {
            // The bean is read from the current adapter data at the stored position.
            return getAdapter().getItem(selectedIndex);
        }
        return null;
    }
}
