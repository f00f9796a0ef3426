/*
 * Lets the user pick one container from a searchable, paged list and hands it back to the caller.
 * Each keyword from the search view is wrapped into a request map and passed to the list view,
 * which reloads and clears the current selection. The save button reads the list's selection and,
 * when there is one, returns it through an activity result tagged with SELECT_CONTAINER.
 */
package com.belmevel.wms.ui.mine.container.select;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.ui.widget.SearchView;

import java.util.HashMap;
import java.util.Map;

public class SelectContainerActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    SelectContainerListView recyclerview;
    @BindView(R.id.btn_save)
    AppCompatButton btn_save;
    @BindView(R.id.searchView)
    SearchView searchView;
    int container_id;
    /**
     * Value returned under the selectedType extra next to the chosen item.
     */
    public static final int SELECT_CONTAINER = 4;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        setTitle(getString(R.string.activity_title_container_select));
        // Reads the caller's id extra, which is 0 when the extra is absent.
        container_id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container_select;
    }

    @Override
    protected void setListener() {
        searchView.setSearchListener(new SearchView.ISearchListener() {
            @Override
            public void onSearch(String keyword) {
                Map<String, Object> params = new HashMap<>();
                // The keyword goes under the single combine_search_condition key, and sendRequest
                // replaces the previous params, so earlier filters are not kept.
                params.put("combine_search_condition", keyword);
                recyclerview.sendRequest(params);
            }
        });
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                ContainerBean selectedItem = recyclerview.getSelectedItem();
                if (selectedItem != null) {
                    // The result carries both the type tag and the chosen ContainerBean; putting
                    // the bean as an extra requires it to be Serializable or Parcelable.
                    setResult(RESULT_OK, new Intent()
                            .putExtra("selectedType", SELECT_CONTAINER)
                            .putExtra("selectedItem", selectedItem));
                    finish();
                } else {
                    // With nothing selected, the screen stays open and only shows a prompt.
                    showSnackBar("请选择！");
                }
                break;
        }
    }
}
