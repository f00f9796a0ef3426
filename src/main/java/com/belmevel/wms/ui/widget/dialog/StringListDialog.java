/*
 * Bottom sheet that shows the given strings as tappable rows above a cancel button. Tapping a row
 * passes the row view and its text to the listener and then closes the dialog. Rows are built in
 * initView in array order, and each click listener captures its own string.
 */
package com.belmevel.wms.ui.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevel.lib.base.ui.widget.dialog.BaseDialog;
import com.belmevel.wms.R;

/**
 * 字符串列表dialog
 */
public class StringListDialog extends BaseDialog {
    private TextView tv_cancel;
    private OnItemSelectListener onItemSelectListener;
    private LinearLayout ll_content;
    private String[] strings;

    /**
     * Stores the array itself; it must be non-null when initView iterates it, and an empty array
     * shows only the cancel button.
     */
    public StringListDialog(String[] strings) {
        this.strings = strings;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, String childText);
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected boolean outsideCancelable() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_string_list;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        ll_content = baseView.findViewById(R.id.ll_content);
        tv_cancel = baseView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The loop variable is final so each anonymous listener captures its own row's string.
        for (final String text : strings) {
            View view = View.inflate(getContext(), R.layout.item_dialog_string, null);
            TextView tv_item = view.findViewById(R.id.tv_item);
            tv_item.setText(text);
            ll_content.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, tapping a row does nothing, not even close; only
                    // cancel, back or an outside tap closes the dialog then.
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(v, text);
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected int getAnim() {
        return R.style.DialogBottomIn;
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
        return Gravity.BOTTOM;
    }
}
