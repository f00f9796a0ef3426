/*
 * List adapter that inflates item_dispatching for each String item; convert binds nothing, so
 * every row shows the layout as inflated.
 */
package com.belmevel.wms.ui.dispatch.dispatch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmevel.wms.R;

public class DispatchingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DispatchingAdapter() {
        super(R.layout.item_dispatching);
    }

    @Override
    protected void convert(BaseViewHolder helper, String str) {

    }

}
