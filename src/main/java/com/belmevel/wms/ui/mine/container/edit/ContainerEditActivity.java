/*
 * One screen adds, edits or views a single container record. The int extra "TYPE" picks the mode
 * and defaults to add; the record comes in the serializable extra "BEAN". In edit and view modes
 * the presenter fetches the record, and getResult stores the fetched bean and fills the code
 * field. Save checks the code, writes it into the bean and calls add or edit on the presenter.
 * saveResult then shows the outcome and, on success, finishes with RESULT_OK so the caller can
 * refresh.
 */
package com.belmevel.wms.ui.mine.container.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.ui.widget.ErrorEditText;

/**
 * 新增/修改/查看货籍
 */
public class ContainerEditActivity extends BaseActivity<ContainerEditPresenter> implements ContainerEditContract
        .View {
    /**
     * Mode values read from the "TYPE" extra; initViews treats any value other than TYPE_ADD or
     * TYPE_EDIT as read-only viewing.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_SHOW = 3;

    @BindView(R.id.ed_container_code)
    ErrorEditText ed_container_code;//货籍编码

    /**
     * Current mode; saveResult uses it to pick the add or edit message.
     */
    private int type = TYPE_ADD;
    /**
     * Record shown or saved here; getResult replaces it with the fetched copy, and onClick fills
     * its code from the input field before saving.
     */
    ContainerBean bean;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        type = getIntent().getIntExtra("TYPE", TYPE_ADD);
        bean = (ContainerBean) getIntent().getSerializableExtra("BEAN");
        // In add mode any passed bean is replaced by an empty one, so no fetch is made.
        if (type == TYPE_ADD) {
            bean = new ContainerBean();
            setTitle(getString(R.string.activity_title_container_add));
        } else if (type == TYPE_EDIT) {
            setTitle(getString(R.string.activity_title_container_edit));
            // The fetch result arrives later through getResult, which overwrites the field text by
            // calling initData again.
            mPresenter.get(bean);
        } else {
            setTitle(getString(R.string.activity_title_container_detail));
            mPresenter.get(bean);
            // View mode locks the field and hides the save button, so onClick can never start a
            // save here.
            setEditReadOnly(ed_container_code);
            findViewById(R.id.btn_save).setVisibility(View.GONE);
        }
        ed_container_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space as it is typed or pasted: "A B C" is split into "A", "B",
                // "C" and joined back as "ABC", then the cursor goes to start. The setText call
                // fires this watcher again, but the new text has no space, so it stops after one
                // pass.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    ed_container_code.setText(sb.toString());
                    ed_container_code.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        // Guarded because the "BEAN" extra may be absent; getResult also calls this after a fetch.
        if (bean != null) {
            ed_container_code.setText(bean.code);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ContainerEditPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container_edit;
    }

    @Override
    public void saveResult(boolean success, ContainerBean bean) {
        // Only add and edit have messages, since view mode never saves. RESULT_OK is what makes
        // ContainerListActivity refresh its list.
        if (success) {
            if (type == TYPE_ADD) {
                showSnackBar(R.string.add_success);
            } else if (type == TYPE_EDIT) {
                showSnackBar(R.string.edit_success);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            if (type == TYPE_ADD) {
                showSnackBar(R.string.add_fail);
            } else if (type == TYPE_EDIT) {
                showSnackBar(R.string.edit_fail);
            }
        }
    }

    @Override
    public void getResult(boolean success, ContainerBean bean) {
        // A failed fetch leaves the current bean and the field text untouched.
        if (success) {
            this.bean = bean;
            initData();
        }
    }

    @OnClick({R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (checkInput()) {
                    // The bean can still be null in edit mode if no "BEAN" extra was passed, so a
                    // new one is made to carry the code.
                    if (this.bean == null) {
                        bean = new ContainerBean();
                    }
                    // Stores the same trimmed text that checkInput validated.
                    this.bean.code = ed_container_code.getText().toString().trim();
                    // Every mode other than add saves through edit.
                    if (type == TYPE_ADD) {
                        mPresenter.add(bean);
                    } else {
                        mPresenter.edit(bean);
                    }
                }
                break;
        }
    }

    /**
     * 校验输入
     */
    private boolean checkInput() {
        // Input made only of whitespace counts as empty; the hint text is then shown as an error
        // on the field.
        String code = ed_container_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ed_container_code.setError1(getString(R.string.container_manager_hint));
            return false;
        }
        return true;
    }

}
