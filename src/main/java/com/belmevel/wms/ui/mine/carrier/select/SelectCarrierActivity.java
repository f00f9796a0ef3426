/*
 * Lets the user choose one carrier from a searchable list and return it to the caller. A search
 * reloads the list with the keywords, which also clears any selection. The save button returns the
 * chosen bean with selectedType SELECT_CARRIER as an OK result and closes the screen, or shows a
 * prompt if nothing is chosen. There is no presenter, so loading and selection are handled
 * entirely by SelectCarrierListView.
 */
package com.belmevel.wms.ui.mine.carrier.select;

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

/**
 * 选择承运商
 */
public class SelectCarrierActivity extends BaseActivity {

    /**
     * Sent as the selectedType extra so the caller that receives the result can tell which kind of
     * item was picked.
     */
    public static final int SELECT_CARRIER = 1;

    @BindView(R.id.recyclerview)
    SelectCarrierListView recyclerview;

    @BindView(R.id.btn_save)
    AppCompatButton btn_save;

    @BindView(R.id.searchView)
    SearchView searchView;

    private CommonDialog deleteDialog;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_carrier_select));

    }

    @Override
    protected void setListener() {
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String keywords) {
                // The same key the management list uses for keyword search.
                Map<String, Object> params = new HashMap<>();
                params.put("combine_search_condition", keywords);
                recyclerview.sendRequest(params);
            }
        });
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save: {
                // getSelectedItem returns null while the list's selectedIndex is -1, which is its
                // state after every load or search until a row is tapped.
                if (recyclerview.getSelectedItem() == null) {
                    showSnackBar("请选择！");
                } else {
                    setResult(Activity.RESULT_OK, new Intent()
                            .putExtra("selectedType", SELECT_CARRIER)
                            .putExtra("selectedItem", recyclerview.getSelectedItem()));
                    // finish comes after setResult so the caller receives RESULT_OK together with
                    // the selected bean.
                    finish();
                }
                break;
            }

        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_select;
    }

    @Override
    protected void initData() {

    }
}
