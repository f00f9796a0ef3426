/*
 * Paged list of directions in which each row shows its title. sendRequest points the inherited
 * request fields at the direction page endpoint, with a parser for AppDirectionBean pages, then
 * clears the rows and fetches again. Tapping a row opens VideoPlayActivity with that bean's
 * content field.
 */
package com.belmevel.wms.ui.mine.direction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.R;
import com.belmevel.wms.data.AppDirectionBean;
import com.belmevel.wms.data.base.PageListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.ui.base.BasePageListView;
import com.belmevel.wms.ui.videoplay.VideoPlayActivity;

import java.util.Map;

public class DirectionListView extends BasePageListView<AppDirectionBean> {

    public DirectionListView(Context context) {
        super(context);
    }

    public DirectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_direction;
    }

    protected void initData() {
        // The first load runs unfiltered, with null params.
        sendRequest(null);
    }

    @Override
    protected void bindListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is raw, so the row's data is looked up by position and cast back to
                // AppDirectionBean.
                AppDirectionBean appDirectionBean = (AppDirectionBean) adapter.getData().get(position);
                // The bean's content field is the value handed to the player screen.
                VideoPlayActivity.startActivity(mContext, appDirectionBean.content);
            }
        });
    }

    @Override
    public void sendRequest(Map<String, Object> searchMap) {
        // doSendRequest reads these inherited fields, so all of them are set before it runs.
        params = searchMap;
        url = ApiUrl.Direction_PageListUrl;
        jsonHandler = new JsonHandler<PageListResponse<AppDirectionBean>>(
                new TypeToken<PageListResponse<AppDirectionBean>>() {
                }
        );
        // Cleared before the fetch, so results are shown starting from an empty list.
        clearData();
        doSendRequest();
    }

    @Override
    public void convertAdapter(BaseViewHolder helper, AppDirectionBean item) {
        helper.setText(R.id.tv_title, item.title);
    }
}
