/*
 * Confirm-style dialog configured through setters before it is shown; initView copies those fields
 * into the views. The body is either a layout inflated from an id and handed to a callback, or a
 * view supplied by the caller, placed in a frame alongside the optional message text. Each button
 * checks its auto-dismiss flag first and then calls its listener. By default the left cancel
 * button closes the dialog, while the right confirm button stays open until its listener closes
 * it.
 */
package com.belmevel.wms.ui.widget.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import com.belmevel.lib.base.ui.widget.dialog.BaseDialog;
import com.belmevel.wms.R;

/**
 * 通用dialog
 */
public class CommonDialog extends BaseDialog {
    private String title = "提示";
    private String leftBtnText = "取消";
    private String rightBtnText = "确认";
    private String content = "";
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private boolean leftAutoDismiss = true;
    /**
     * With the default flags, a right button that has no listener does nothing visible and leaves
     * the dialog open.
     */
    private boolean rightAutoDismiss = false;
    private boolean outSideCancelable = true;
    private boolean cancelable = true;
    private TextView tv_content;
    private FrameLayout fl_content;
    private TextView tv_title;
    private Button btn_left;
    private Button btn_right;
    /**
     * Applied once to the inflated custom layout so the caller can find and set up its child
     * views; its Boolean result is ignored.
     */
    Function<View, Boolean> function;

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Zero means no layout id; a non-zero id takes precedence over a view set through
     * setContentLayoutView.
     */
    private int contentLayout = 0;

    public CommonDialog setContentLayoutId(int contentLayout, Function<View, Boolean> function) {
        this.contentLayout = contentLayout;
        this.function = function;
        return this;
    }

    private View contentView = null;

    public CommonDialog setContentLayoutView(View view) {
        this.contentView = view;
        return this;
    }

    public CommonDialog setLeftButtonText(String btnText, boolean autoDismiss) {
        this.leftBtnText = btnText;
        this.leftAutoDismiss = autoDismiss;
        return this;
    }

    /**
     * Unlike the text setters, the listener setters return void, so they cannot be chained.
     */
    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public CommonDialog setRightButtonText(String btnText, boolean autoDismiss) {
        this.rightAutoDismiss = autoDismiss;
        this.rightBtnText = btnText;
        return this;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only stores the flag for cancelable(); the parent's setCancelable is not called.
        this.cancelable = cancelable;
    }

    @Override
    protected boolean cancelable() {
        return cancelable;
    }

    @Override
    protected boolean outsideCancelable() {
        return outSideCancelable;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common;
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getAnim() {
        return R.style.DialogAnimSmallToLarge;
    }

    @Override
    protected float getBackgroundAlpha() {
        return 0.4f;
    }

    @Override
    protected int getWidth() {
        return 0;
    }

    @Override
    protected int getHeight() {
        return 0;
    }

    @Override
    protected float getWidthPercent() {
        return 0.85f;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        fl_content = baseView.findViewById(R.id.fl_content);
        // setContentLayoutId needs a non-null function along with a non-zero id, because the
        // function is applied without a check.
        if (contentLayout != 0) {
            View view = View.inflate(getContext(), contentLayout, null);
            fl_content.addView(view);
            function.apply(view);
        } else {
            if (contentView != null) {
                // A view can have only one parent, so the view passed in must not already be
                // attached elsewhere or addView throws.
                fl_content.addView(contentView);
            }
        }
        tv_content = baseView.findViewById(R.id.tv_content);
        tv_title = baseView.findViewById(R.id.tv_title);
        btn_left = baseView.findViewById(R.id.btn_left);
        btn_right = baseView.findViewById(R.id.btn_right);
        tv_title.setText(title);
        // Null or empty content removes the message line with GONE, so a dialog with only custom
        // content takes no space for it.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        btn_left.setText(leftBtnText);
        btn_right.setText(rightBtnText);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the listener is called after the dialog has
                // been asked to close.
                if (leftAutoDismiss) dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAutoDismiss) dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
    }
}
