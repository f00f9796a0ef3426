/*
 * Shows the paged driver list with single selection for SelectDriverActivity. BasePageListView
 * does the loading. sendRequest sets the URL, params and JSON handler, then clears both the data
 * and the selection before fetching. initData starts an unfiltered first load with null params.
 * selectedIndex and each DriverBean's selected flag together track the one chosen row, and
 * convertAdapter keeps the two in step as rows are bound and tapped.
 */
package com.belmevel.wms.ui.mine.driver.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;

import java.util.Map;

public class SelectDriverListView extends BasePageListView<DriverBean> {
    /**
     * Adapter position of the selected row, or -1 when there is none; it must be reset whenever
     * the data is cleared, as sendRequest does.
     */
    private int selectedIndex = -1;

    public SelectDriverListView(Context context) {
        super(context);
    }

    public SelectDriverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initData() {
        sendRequest(null);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_driver_select;
    }

    @Override
    public void sendRequest(Map<String, Object> params) {
        this.params = params;
        this.url = ApiUrl.Driver_PageListUrl;
        // A new handler on each request parses the paged response into DriverBean items.
        this.jsonHandler = new JsonHandler<PageListResponse<DriverBean>>(new TypeToken<PageListResponse<DriverBean>>() {
        });
        selectedIndex = -1;
        clearData();
        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder holder, DriverBean item) {
        holder.setText(R.id.tv_driverName, item.name)
                .setText(R.id.tv_driverPhone, item.mobile_phone);
        // Rows are recycled, so the highlight is restored from the bean on every bind rather than
        // left over from the previous row.
        holder.itemView.setSelected(item.isSelected());

        holder.itemView.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing, so a row cannot be
            // deselected. For example, with selectedIndex at 2, tapping row 5 clears row 2's flag
            // and rebinds it, then sets row 5's flag and makes selectedIndex 5.
            if (selectedIndex != getAdapter().getItemPosition(item)) {
                if (selectedIndex != -1) {
                    getAdapter().getData().get(selectedIndex).setSelected(false);
                    getAdapter().notifyItemChanged(selectedIndex);

                }
                item.setSelected(true);
                selectedIndex = holder.getAdapterPosition();
                getAdapter().notifyItemChanged(selectedIndex);
                holder.itemView.setSelected(true);
            }
        });
    }

    public DriverBean getSelectedItem() {
        // Returns null when nothing is selected.
        return selectedIndex != -1 ? getAdapter().getItem(selectedIndex) : null;
    }
}
