/*
 * Shows a searchable, paged list of carriers and routes each row action. Viewing or editing a row
 * opens CarrierEditActivity with that row's bean, adding opens it with no bean, and deleting asks
 * for confirmation before passing the bean to CarrierListPresenter. The presenter reports back
 * through deleteResult, which removes the row locally on success instead of reloading. When an
 * editor started for a result returns RESULT_OK, the whole list is refreshed, and each search
 * sends the page request again with the typed keywords.
 */
package com.belmevel.wms.ui.mine.carrier.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.ui.mine.carrier.edit.CarrierEditActivity;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 承运商列表
 */
public class CarrierListActivity extends BaseActivity<CarrierListPresenter> implements CarrierListContract.View {

    /**
     * The paged list keeps its own adapter and request state, and the row child clicks it
     * registers are handled by the listener set in setListener.
     */
    @BindView(R.id.recyclerview)
    CarrierListView recyclerview;

    @BindView(R.id.btn_add)
    AppCompatButton btn_add;

    @BindView(R.id.searchView)
    SearchView searchView;

    /**
     * Built on the first delete tap and then reused, so only its confirm listener changes from one
     * call to the next.
     */
    private CommonDialog deleteDialog;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_carrier_manager));
    }

    @Override
    protected void setListener() {
        // The position indexes the adapter's current data, so the bean is read at tap time and
        // reflects any earlier removals or reloads.
        recyclerview.getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping the row opens the editor with TYPE_SHOW and expects no result, so the
                    // list is not reloaded afterwards.
                    case R.id.ll_content: {
                        Intent intent = new Intent(mContext, CarrierEditActivity.class)
                                .putExtra("TYPE", CarrierEditActivity.TYPE_SHOW)
                                .putExtra("BEAN", (CarrierBean) adapter.getData().get(position));
                        startActivity(intent);
                        break;
                    }
                    // Edit uses request code 222, but onActivityResult never checks the code and
                    // reloads on any RESULT_OK.
                    case R.id.tv_edit: {
                        Intent intent = new Intent(mContext, CarrierEditActivity.class)
                                .putExtra("TYPE", CarrierEditActivity.TYPE_EDIT)
                                .putExtra("BEAN", (CarrierBean) adapter.getData().get(position));
                        startActivityForResult(intent, 222);
                        break;
                    }
                    case R.id.tv_delete: {
                        showDeleteDialog((CarrierBean) adapter.getData().get(position));
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // Each search replaces the list's params and, through sendRequest, clears the current rows
        // before fetching again.
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String keywords) {
                Map<String, Object> params = new HashMap<>();
                params.put("combine_search_condition", keywords);
                recyclerview.sendRequest(params);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add (111) and edit (222) launches arrive here, and an editor closed without
        // RESULT_OK leaves the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            recyclerview.refresh();
            showSnackBar(R.string.save_success);
        }
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add: {
                // TYPE_ADD is sent with no bean, and the editor is started for a result so a saved
                // record triggers a reload.
                startActivityForResult(new Intent(
                        mContext, CarrierEditActivity.class).putExtra("TYPE", CarrierEditActivity.TYPE_ADD), 111);
                break;
            }

        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CarrierListPresenter();
    }

    /**
     * 提示删除dialog
     */
    private void showDeleteDialog(CarrierBean bean) {
        // The content text is set only once, when the dialog is first created.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent(getString(R.string.alert_content_delete));
        }
        // The listener is replaced on every call, so confirming deletes the bean from this tap and
        // not one captured by an earlier call.
        deleteDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                mPresenter.delete(bean);
            }
        });
        deleteDialog.show(getSupportFragmentManager());
    }

    @Override
    public void deleteResult(CarrierBean bean, boolean success) {
        // Called by the presenter after the request ends; on success the bean is taken out of the
        // adapter directly, so no new page request is made.
        if (success) {
            showSnackBar(R.string.delete_success);
            recyclerview.getAdapter().remove(bean);
        } else {
            showSnackBar(R.string.delete_fail);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_list;
    }

    @Override
    protected void initData() {

    }
}
