/*
 * Shows the paged container list and sends its actions to ContainerEditActivity. Tapping an item's
 * content opens it in view mode, the edit link opens it in edit mode, and the add button opens it
 * in add mode. Edit and add both wait for a result, and a successful return refreshes the whole
 * list. Delete goes through a confirmation dialog to the presenter, whose deleteResult removes the
 * item on success. Search text is sent as the "combine_search_condition" parameter, which clears
 * the rows and reloads.
 */
package com.belmevel.wms.ui.mine.container.list;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.ui.mine.container.edit.ContainerEditActivity;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 货籍管理页面
 */
public class ContainerListActivity extends BaseActivity<ContainerListPresenter> implements ContainerListContract
        .View {

    @BindView(R.id.recyclerview)
    ContainerListView recyclerview;
    @BindView(R.id.btn_add)
    AppCompatButton btn_add;//添加按钮
    @BindView(R.id.searchView)
    SearchView searchView;//搜索视图
    private CommonDialog deleteDialog;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_container_manage));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Child clicks arrive only for the ids ContainerListView registers with
        // addChildClickViewIds.
        recyclerview.getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.ll_content://查看详情
                        // The tapped item itself is passed as "BEAN"; view mode sends nothing
                        // back, so a plain startActivity is enough.
                        intent = new Intent(mContext, ContainerEditActivity.class).putExtra("TYPE",
                                ContainerEditActivity.TYPE_SHOW).putExtra("BEAN", (ContainerBean) adapter.getData
                                ().get(position));
                        startActivity(intent);
                        break;
                    case R.id.tv_delete://删除
                        showDeleteDialog((ContainerBean) adapter.getData().get(position));
                        break;
                    case R.id.tv_edit://编辑
                        intent = new Intent(mContext, ContainerEditActivity.class).putExtra("TYPE",
                                ContainerEditActivity.TYPE_EDIT).putExtra("BEAN", (ContainerBean) adapter.getData()
                                .get(position));
                        // onActivityResult does not check the request codes 111 and 222; any
                        // RESULT_OK causes a refresh.
                        startActivityForResult(intent, 222);
                        break;
                }
            }
        });
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String searchKey) {
                Map<String, Object> params = new HashMap<>();
                // Each search replaces all earlier params; ContainerListView clears its rows
                // before loading the new results.
                params.put("combine_search_condition", searchKey);
                recyclerview.sendRequest(params);
            }
        });
    }

    @OnClick({R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(mContext, ContainerEditActivity.class).putExtra("TYPE",
                        ContainerEditActivity.TYPE_ADD);
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContainerEditActivity sets RESULT_OK only after a successful add or edit, so going back
        // without saving leaves the list as it is.
        if (resultCode == RESULT_OK) {
            recyclerview.refresh();
            showSnackBar(R.string.save_success);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ContainerListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container_list;
    }

    @Override
    public void deleteResult(ContainerBean bean, boolean success) {
        if (success) {
            showSnackBar(R.string.delete_success);
            // Removes the very bean instance that was tapped, so the list needs no reload.
            recyclerview.getAdapter().remove(bean);
        } else {
            showSnackBar(R.string.delete_fail);
        }
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog(final ContainerBean bean) {
        // The dialog and its text are created once and reused.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent(getString(R.string.alert_content_delete));
        }
        // The listener is replaced on every show, so the confirm button deletes the item tapped
        // this time rather than the first one.
        deleteDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                mPresenter.delete(bean);
            }
        });
        deleteDialog.show(getSupportFragmentManager());
    }
}
