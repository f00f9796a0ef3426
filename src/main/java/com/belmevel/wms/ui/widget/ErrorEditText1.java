/*
 * Composite input built from the view_error_edittext1 layout: an EditText plus a message text view
 * under a ConstraintLayout Group, whose visibility shows or hides the error inside the widget's
 * own layout. Text, hint, text listeners and enabled state are passed on to the inner EditText.
 * setError1 fills the message and shows the group, and an empty message hides it.
 * setCanShowError(false) hides the group and blocks further changes until errors are allowed
 * again.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.view.MotionEventCompat;

import butterknife.BindView;

import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.wms.R;
import com.belmevel.wms.tools.EditInputFilter;

/**
 * 带错误提示的输入框，错误提示显示在控件自身布局中
 */

public class ErrorEditText1 extends BaseLinearLayoutView {


    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.group)
    Group group;


    /**
     * Empty by default, so the equals check in setError1 never runs on null.
     */
    private String error1="";

    private boolean autoClearError=true;
    private boolean canShowError=true;

    public ErrorEditText1(Context context) {
        super(context);

    }

    public ErrorEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorEditText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        EditInputFilter editInputFilter = new EditInputFilter(edittext, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_error_edittext1;
    }

    /**
     * 获取 EditText 输入文本
     */
    public Editable getText() {
        // Returns the inner EditText's live Editable, so changing it changes the field.
        return edittext.getText();
    }

    /**
     * 设置 EditText 输入文本
     */
    public void setText(String text) {
        // This fires any TextWatcher added through addTextChangedListener.
        edittext.setText(text);
    }

    /**
     * 设置 EditText 的文本变化回调
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        edittext.addTextChangedListener(textWatcher);
    }

    /**
     * 设置 EditText 的 hint
     */
    public void setHint(String hint) {
        edittext.setHint(hint);
    }

    /**
     * 是否自动清除 Error
     */
    public void setAutoClearError(boolean autoClearError) {
        this.autoClearError = autoClearError;
    }

    public String getError1() {
        return error1;
    }

    private void showErrorDrawable(){
        group.setVisibility(VISIBLE);
    }

    public EditText getEdittext() {
        return edittext;
    }

    private void hideErrorDrawable(){
        group.setVisibility(GONE);
    }

    public void setError1(String error1) {
        // While errors are disabled, calls are ignored, clears included. error1 keeps its old
        // text; setting that same message after re-enabling shows the hidden group again.
        if (!canShowError){
            return;
        }
        if (TextUtils.isEmpty(error1)){
            this.error1="";
            hideErrorDrawable();
            return;
        }
        // Repeating the current message while it shows does nothing.
        if (this.error1.equals(error1) && group.getVisibility() == VISIBLE) return;
        this.error1 = error1;
        tv_content.setText(error1);
        showErrorDrawable();
    }

    /**
     * 是否允许显示错误提示
     */
    public void setCanShowError(boolean canShowError) {
        this.canShowError = canShowError;
        // Hiding leaves error1 set, so getError1 still returns the old message while errors are
        // off.
        if (!canShowError){
            hideErrorDrawable();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner EditText is disabled too, because disabling a ViewGroup does not disable its
        // children.
        edittext.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = MotionEventCompat.getActionMasked(event);
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Only touches that reach this layout's own onTouchEvent clear the error, and the
            // event still goes on to the superclass. While canShowError is off, the setError1 call
            // is ignored.
            if (!TextUtils.isEmpty(getError1())&&autoClearError) {
                setError1(null);
            }
        }
        return super.onTouchEvent(event);
    }
}
