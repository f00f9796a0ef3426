/*
 * Lets the user pick one vehicle from a searchable list and return it to the caller. Save returns
 * RESULT_OK with selectedType set to SELECT_CAR and the chosen CarBean as selectedItem, then
 * finishes. There is no presenter; the list view loads its own data and tracks the selection.
 */
package com.belmevel.wms.ui.mine.car.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.ui.widget.SearchView;

import java.util.HashMap;
import java.util.Map;

public class SelectCarActivity extends BaseActivity {

    /**
     * The caller can use this value, 3, to tell a vehicle pick apart from other selection results.
     */
    public static final int SELECT_CAR = 3;

    @BindView(R.id.recyclerview)
    SelectCarListView recyclerview;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_car_select));
        // The id extra falls back to 0 when the caller does not send it.
        carId = getIntent().getIntExtra("id", 0);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String s) {
                Map<String, Object> params = new HashMap<>();
                params.put("combine_search_condition", s);
                recyclerview.sendRequest(params);
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // With nothing selected, a snackbar prompt is shown and the activity stays open.
                if (recyclerview.getSelectedItem() == null) {
                    showSnackBar("请选择！");
                    return;
                }
                // Putting the bean into the intent compiles only because CarBean is Serializable
                // or Parcelable.
                setResult(Activity.RESULT_OK,new Intent().putExtra("selectedType", SELECT_CAR).putExtra("selectedItem", recyclerview.getSelectedItem()));
                finish();
                break;
        }
    }

    int carId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_select;
    }

    @BindView(R.id.btn_save)
    AppCompatButton btn_save;
    @BindView(R.id.searchView)
    SearchView searchView;
}
