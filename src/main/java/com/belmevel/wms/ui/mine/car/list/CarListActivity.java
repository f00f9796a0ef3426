/*
 * Shows a searchable, paged list of vehicles and routes each row action. Add and edit open
 * CarEditActivity for a result, a tap on the row body opens it read-only, and delete asks for
 * confirmation before handing the vehicle to CarListPresenter. The presenter reports back through
 * deleteResult, which removes the row locally instead of reloading. Any RESULT_OK coming back
 * reloads the list through CarListView.refresh. Search text becomes the single request parameter,
 * and paging restarts.
 */
package com.belmevel.wms.ui.mine.car.list;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.ui.mine.car.edit.CarEditActivity;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class CarListActivity extends BaseActivity<CarListPresenter> implements CarListContract.View {

    /**
     * CarListActivity_ViewBinding assigns this field. setListener reads its adapter, so the
     * binding must already be in place.
     */
    @BindView(R.id.recyclerview)
    CarListView recyclerview;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_car_manage));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Child clicks arrive only for the ids that CarListView registers with
        // addChildClickViewIds: ll_content, tv_delete and tv_edit.
        recyclerview.getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        // TYPE_EDIT opens the editor on this vehicle. onActivityResult never checks
                        // the request code, so both 222 and 111 refresh the list on success.
                        Intent editIntent = new Intent(mContext, CarEditActivity.class).putExtra("TYPE", CarEditActivity.TYPE_EDIT).putExtra("BEAN", (CarBean) adapter.getData().get(position));
                        startActivityForResult(editIntent, 222);
                        break;
                    case R.id.tv_delete:
                        // Deleting always goes through the confirmation dialog; the presenter is
                        // called only from its right button.
                        showDeleteDialog((CarBean) adapter.getData().get(position));
                        break;
                    case R.id.ll_content:
                        // TYPE_SHOW opens the same screen with startActivity, so nothing comes back
                        // and the list is not refreshed afterwards.
                        Intent showIntent = new Intent(mContext, CarEditActivity.class).putExtra("TYPE", CarEditActivity.TYPE_SHOW).putExtra("BEAN", (CarBean) adapter.getData().get(position));
                        startActivity(showIntent);
                        break;
                }
            }
        });
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String s) {
                // A new map is built for each search, so earlier conditions don't carry over.
                // sendRequest clears the loaded rows and fetches from the first page.
                Map<String, Object> params = new HashMap<>();
                params.put("combine_search_condition", s);
                recyclerview.sendRequest(params);
            }
        });
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Request code 111 marks an add. onActivityResult looks only at resultCode, so an
                // add and an edit are handled the same way.
                startActivityForResult(new Intent(mContext, CarEditActivity.class).putExtra("TYPE", CarEditActivity.TYPE_ADD), 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or any other code leaves the list as it is.
        if (resultCode == RESULT_OK) {
            recyclerview.refresh();
            showSnackBar(R.string.save_success);
        }
    }


    @Override
    protected void initPresenter() {
        mPresenter = new CarListPresenter();
    }

    /**
     * On success, this same bean is removed from the adapter data, so the row disappears without a
     * new page request. On failure the list is left unchanged.
     */
    @Override
    public void deleteResult(CarBean carBean, boolean success) {
        if (success) {
            showSnackBar(R.string.delete_success);
            recyclerview.getAdapter().remove(carBean);
        }else{
            showSnackBar(R.string.delete_fail);
        }
    }

    /**
     * One dialog instance is reused for every delete. Its content text is set only once, when it
     * is created.
     */
    private CommonDialog deleteDialog;
    private void showDeleteDialog(CarBean bean) {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent(getString(R.string.alert_content_delete));
        }
        // The listener is replaced on every call so that it captures the bean of the row just
        // tapped. Keeping the old listener would delete the previously chosen vehicle.
        deleteDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts; the presenter then shows the
                // loading view.
                deleteDialog.dismiss();
                mPresenter.delete(bean);
            }
        });
        deleteDialog.show(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_list;
    }

    /**
     * Bound so that its clicks reach onClick through the binding's debouncing listener.
     */
    @BindView(R.id.btn_add)
    AppCompatButton btn_add;
    @BindView(R.id.searchView)
    SearchView searchView;
}
