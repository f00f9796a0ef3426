/*
 * Builds a compound view in its constructor: inflates the subclass layout into itself, binds the
 * annotated views, then runs the subclass's view and data setup. Every constructor ends in the
 * three-argument one, so this happens once whichever is used.
 */
package com.belmevel.lib.base.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * A LinearLayout built from getLayoutId() (0 inflates nothing): the constructor inflates into
 * itself, binds the views, then calls initView() and initData().
 */
public abstract class BaseLinearLayoutView extends LinearLayout {
    protected Context mContext;
    protected AttributeSet attrs;

    public BaseLinearLayoutView(Context context) {
        this(context, null);
    }

    public BaseLinearLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.attrs = attrs;
        if (getLayoutId() != 0) {
            // Attaching to this as root makes the layout's top-level views children of this
            // LinearLayout.
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        ButterKnife.bind(this);
        // These run inside the superclass constructor, before the subclass's own field
        // initializers, so they cannot rely on fields the subclass sets.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
