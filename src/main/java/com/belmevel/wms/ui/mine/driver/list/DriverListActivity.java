/*
 * Lists drivers in a paged view and lets the user search, add, view, edit and delete them. Taps on
 * a row's content, edit or delete child views are told apart by view id: content and edit open
 * DriverEditActivity in show or edit mode with the row's bean, and delete asks for confirmation
 * before the presenter sends the request. The presenter answers through deleteResult, which
 * removes the row only on success. Any screen started for a result that returns RESULT_OK reloads
 * the list and shows a save message.
 */
package com.belmevel.wms.ui.mine.driver.list;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.ui.mine.driver.edit.DriverEditActivity;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 司机管理
 */
public class DriverListActivity extends BaseActivity<DriverListPresenter> implements DriverListContract.View {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.recyclerview)
    DriverListView recyclerview;
    @BindView(R.id.btn_add)
    AppCompatButton btn_add;

    /**
     * Created on first use and reused for every later delete.
     */
    private CommonDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DriverListPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);

        setTitle(getString(R.string.activity_title_driver_manage));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // TYPE extra: TYPE_ADD, TYPE_EDIT or TYPE_SHOW (detail)
        recyclerview.getAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, so this is the bean of the tapped row.
            DriverBean driverBean = (DriverBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ll_content: {
                    Intent intent = new Intent(mContext, DriverEditActivity.class);
                    intent.putExtra("TYPE", DriverEditActivity.TYPE_SHOW);
                    intent.putExtra("BEAN", driverBean);
                    // Show mode starts without a result, so returning from it never reloads the
                    // list.
                    startActivity(intent);
                    break;
                }
                case R.id.tv_edit: {
                    Intent intent = new Intent(mContext, DriverEditActivity.class);
                    intent.putExtra("TYPE", DriverEditActivity.TYPE_EDIT);
                    intent.putExtra("BEAN", driverBean);
                    // Request code 222 marks an edit, though onActivityResult does not check it.
                    startActivityForResult(intent, 222);
                    break;
                }
                case R.id.tv_delete: {
                    showDeleteDialog(driverBean);
                    break;
                }
            }
        });

        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String searchTxt) {
                // The text goes under the combine_search_condition key; sendRequest clears the
                // list and loads it afresh with these params.
                Map<String, Object> params = new HashMap<>();
                params.put("combine_search_condition", searchTxt);
                recyclerview.sendRequest(params);
            }
        });

    }

    private void showDeleteDialog(DriverBean driverBean) {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent(getString(R.string.alert_content_delete));
        }

        // The listener is replaced on every show because the dialog is reused, and each
        // confirmation must delete the row just tapped rather than the one from the first time.
        deleteDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();

                mPresenter.delete(driverBean);
            }
        });

        deleteDialog.show(getSupportFragmentManager());
    }

    @Override
    public void deleteResult(DriverBean driverBean, boolean result) {
        if (result) {
            showSnackBar(R.string.delete_success);
            // Removing the bean that was deleted drops its row locally without reloading the list.
            recyclerview.getAdapter().remove(driverBean);
        } else {
            showSnackBar(R.string.delete_fail);
        }
    }

    @OnClick({R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(mContext, DriverEditActivity.class);
                intent.putExtra("TYPE", DriverEditActivity.TYPE_ADD);
                // Add mode sends no bean, so the edit screen starts empty.
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes 111 and 222 arrive here, and any RESULT_OK reloads the list whatever
        // the code.
        if (resultCode == RESULT_OK) {
            recyclerview.refresh();

            showSnackBar(R.string.save_success);
        }
    }
}
