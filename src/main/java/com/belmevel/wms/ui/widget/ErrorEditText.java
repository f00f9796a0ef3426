/*
 * Edit text that shows an error message in a popup just below its right edge, along with an info
 * icon in its right compound-drawable slot, without changing the layout. setError1 drives both: a
 * non-empty message sets the popup text and shows icon and popup, and an empty or null one removes
 * them. A touch down clears the error unless setAutoClearError(false) was called, and leaving the
 * window dismisses the popup.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.MotionEventCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.belmevel.wms.R;

/**
 * 带错误提示的输入框，错误信息以弹窗显示，不需要更改控件布局
 */

public class ErrorEditText extends AppCompatEditText {

    private Drawable errorDrawable;

    private View root;

    private TextView errorTextview;

    private PopupWindow popupWindow;

    private String error1="";

    private boolean autoClearError=true;

    public void setAutoClearError(boolean autoClearError) {
        this.autoClearError = autoClearError;
    }

    public String getError1() {
        return error1;
    }

    public ErrorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorEditText(Context context) {
        this(context, null);
    }

    private void init() {
        errorDrawable = getResources().getDrawable(R.drawable.ic_round_info_24);
        // Bounds are fixed at 72 by 72 pixels, whatever the screen density.
        errorDrawable.setBounds(0,0,72,72);
        root = View.inflate(getContext(), R.layout.view_popup_error, null);
        errorTextview = root.findViewById(R.id.tv_content);
        popupWindow = new PopupWindow(root,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showErrorDrawable(){
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], errorDrawable,
                getCompoundDrawables()[3]);
        showPopWindow();
    }

    private void showPopWindow() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it measures
        // the popup content at its natural size.
        int widthSpec = View.MeasureSpec
                .makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec
                .makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        root.measure(widthSpec,heightSpec);
        //获取要弹出的内容的宽、高
        int contentWidth = root.getMeasuredWidth();
        int contentHeight = root.getMeasuredHeight();
        // The x offset puts the popup's right edge left of the icon by its intrinsic width plus 4:
        // a field 600 wide, content 300 and icon 48 give x = 248 and a right edge at 548. The y
        // offset raises the popup 12 dp over the field's bottom.
        popupWindow.showAsDropDown(this,(getWidth()-contentWidth-errorDrawable.getIntrinsicWidth()-4),-SizeUtils.dp2px(12));
    }

    private void hideErrorDrawable(){
        // This empties the right slot whatever it held, including a drawable set by a subclass.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], null,
                getCompoundDrawables()[3]);
        popupWindow.dismiss();
    }

    public void setError1(String error1) {
        if (TextUtils.isEmpty(error1)){
            this.error1="";
            hideErrorDrawable();
            return;
        }
        // Repeating the current message returns before showErrorDrawable, so the popup is neither
        // shown again nor moved.
        if (this.error1.equals(error1)) return;
        this.error1 = error1;
        errorTextview.setText(error1);
        showErrorDrawable();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = MotionEventCompat.getActionMasked(event);
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(getError1())&&autoClearError) {
                setError1(null);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The popup is shown in this field's window, so it goes when the field leaves it.
        popupWindow.dismiss();
    }


}
