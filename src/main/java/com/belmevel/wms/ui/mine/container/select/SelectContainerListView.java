/*
 * Paged list of containers with single selection. sendRequest sets the endpoint, params and
 * response parser inherited from BasePageListView, resets the selection, clears the rows and
 * fetches again. Each bound row reflects its bean's selected flag, and tapping a row moves the
 * selection to it. selectedIndex holds the adapter position of the selected row, or -1 for none,
 * and getSelectedItem reads through it.
 */
package com.belmevel.wms.ui.mine.container.select;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;

import java.util.Map;

public class SelectContainerListView extends BasePageListView<ContainerBean> {
    /**
     * -1 means nothing is selected, and every reload resets it to that.
     */
    private int selectedIndex = -1;

    public SelectContainerListView(Context context) {
        super(context);
    }

    public SelectContainerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_container_select;
    }

    protected void initData() {
        // The first load runs unfiltered, with null params.
        sendRequest(null);
    }

    @Override
    public void sendRequest(Map<String, Object> searchMap) {
        // These are base-class fields that doSendRequest reads, so they must be set before it is
        // called.
        params = searchMap;
        url = ApiUrl.Container_PageList;
        jsonHandler = new JsonHandler<PageListResponse<ContainerBean>>(
                new TypeToken<PageListResponse<ContainerBean>>() {
                }
        );
        // Reset before clearData because the old index would point into rows that are about to be
        // removed.
        selectedIndex = -1;
        clearData();
        doSendRequest();
    }

    protected void bindListener() {
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, ContainerBean item) {
        helper.setText(R.id.tv_container_code, item.code);
        // Rows are recycled, so the selected look is restored from the bean each time a row is
        // bound.
        helper.itemView.setSelected(item.isSelected());
        // single selection: deselect the previous item and select the tapped one
        helper.itemView.setOnClickListener(view -> {
            try {
                // Tapping the row that is already selected does nothing; this code has no way to
                // deselect.
                if (selectedIndex != getAdapter().getItemPosition(item)) {
                    if (selectedIndex != -1) {
                        // Example: with row 2 selected and row 5 tapped, row 2's bean is unmarked
                        // and redrawn, then row 5 is marked and redrawn, leaving selectedIndex at
                        // 5.
                        getAdapter().getData().get(selectedIndex).setSelected(false);
                        getAdapter().notifyItemChanged(selectedIndex);
                    }
                    item.setSelected(true);
                    selectedIndex = helper.getAdapterPosition();
                    getAdapter().notifyItemChanged(selectedIndex);
                    helper.itemView.setSelected(true);
                }
            } catch (Exception e) {
                // Exceptions in the tap handler are printed and not rethrown.
                e.printStackTrace();
            }
        });
    }

    public ContainerBean getSelectedItem() {
        // Returns the bean at the stored position, or null when nothing was picked.
        if (selectedIndex != -1) {
            return getAdapter().getItem(selectedIndex);
        } else {
            return null;
        }

    }
}
