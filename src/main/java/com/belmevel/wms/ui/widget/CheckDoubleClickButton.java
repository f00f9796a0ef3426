package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.belmevel.wms.tools.ButtonUtils;

/**
 * 防重复点击button
 */

public class CheckDoubleClickButton extends AppCompatButton {

    public CheckDoubleClickButton(Context context) {
        super(context);
    }

    public CheckDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckDoubleClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each click is passed on only if ButtonUtils.isFastDoubleClick, keyed by this view's id with
     * a 300 ms window, returns false. Other clicks, and all clicks once the listener is null, are
     * dropped.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !ButtonUtils.isFastDoubleClick(getId(),300))
                listener.onClick(v);
            }
        });
    }
}
