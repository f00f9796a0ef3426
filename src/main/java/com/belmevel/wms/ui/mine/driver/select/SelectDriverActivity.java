/*
 * Lets the user pick one driver from a searchable, paged list and return it to the calling
 * activity. Butter Knife binds the views and the save button. Each search submitted in the
 * SearchView becomes a fresh request on SelectDriverListView under the "combine_search_condition"
 * key. The save click reads the list's current selection and returns it as the activity result.
 */
package com.belmevel.wms.ui.mine.driver.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class SelectDriverActivity extends BaseActivity {

    /**
     * Sent back as the "selectedType" extra alongside the chosen driver.
     */
    public static final int SELECT_DRIVER = 2;

    private CommonDialog deleteDialog;

    @BindView(R.id.btn_save)
    AppCompatButton btn_save;

    @BindView(R.id.recyclerview)
    SelectDriverListView recyclerview;
    @BindView(R.id.searchView)
    SearchView searchView;


    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_select;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_driver_select));
    }

    @Override
    protected void setListener() {

        // A new search replaces the list's params and also drops the current selection, because
        // sendRequest resets selectedIndex before reloading.
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String searchKey) {
                Map<String, Object> params = new HashMap<>();
                params.put("combine_search_condition", searchKey);
                recyclerview.sendRequest(params);
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            // Null when no row has been tapped yet or a search has just reset the selection; then
            // a snackbar prompt shows and the activity stays open.
            if (recyclerview.getSelectedItem() == null) {
                showSnackBar("请选择！");
            } else {
                // getSelectedItem reads the same index again, so it returns the same DriverBean
                // that was checked above.
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("selectedType", SELECT_DRIVER)
                        .putExtra("selectedItem", recyclerview.getSelectedItem()));
                finish();
            }

        }
    }
}
