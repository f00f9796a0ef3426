/*
 * Paged carrier list that supports single selection, used by the carrier picker. The selected
 * state is stored both as a flag on each bean, which drives each row's selected look when it is
 * redrawn, and as selectedIndex, which getSelectedItem uses to find the chosen bean. Every request
 * clears the rows and resets selectedIndex to -1, so a selection never outlives the data it
 * pointed at.
 */
package com.belmevel.wms.ui.mine.carrier.select;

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
 * 选择承运商
 */
public class SelectCarrierListView extends BasePageListView<CarrierBean> {

    /**
     * Adapter position of the selected row, with -1 meaning none is selected.
     */
    private int selectedIndex = -1;

    public SelectCarrierListView(Context context) {
        super(context);
    }

    public SelectCarrierListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_carrier_select;
    }

    @Override
    protected void initData() {
        sendRequest(null);
    }

    @Override
    protected void bindListener() {
        addChildClickViewIds(R.id.ll_content, R.id.tv_delete, R.id.tv_edit);
    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        this.params = params;
        url = ApiUrl.Carrier_PageList;
        jsonHandler = new JsonHandler<>(new TypeToken<PageListResponse<CarrierBean>>() {
        });
        // Reset together with clearData, because the old index would otherwise point into the new
        // result set.
        selectedIndex = -1;
        clearData();
        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder baseViewHolder, CarrierBean bean) {
        baseViewHolder.setText(R.id.tv_name, bean.name)
                .setText(R.id.tv_credit_no, bean.credit_no);
        // Restores the highlight from the bean's flag whenever this row is bound again.
        baseViewHolder.itemView.setSelected(bean.isSelected());
        baseViewHolder.itemView.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing, so the only way to clear a
            // selection is a new search or load.
            if (selectedIndex != getAdapter().getItemPosition(bean)) {
                if (selectedIndex != -1) {
                    // The previous bean's flag is cleared and its row redrawn; for example,
                    // selecting row 2 and then row 5 unsets row 2 and redraws it.
                    getAdapter().getData().get(selectedIndex).setSelected(false);
                    getAdapter().notifyItemChanged(selectedIndex);
                }
                bean.setSelected(true);
                // Continuing the example, selectedIndex becomes 5 and row 5 is redrawn with its
                // flag set.
                selectedIndex = baseViewHolder.getAdapterPosition();
                getAdapter().notifyItemChanged(selectedIndex);
                baseViewHolder.itemView.setSelected(true);
            }
        });
    }

    public CarrierBean getSelectedItem() {
        // The bean is looked up from the adapter's current data at the stored index.
        if (selectedIndex != -1) {
            return getAdapter().getItem(selectedIndex);
        }
        return null;
    }
}
