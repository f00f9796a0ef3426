/*
 * Text view whose click listener is wrapped so that a click reaches it only when
 * ButtonUtils.isFastDoubleClick, given this view's id and 300, returns false.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.belmevel.wms.tools.ButtonUtils;

/**
 * 防重复点击
 */

public class CheckDoubleClickTextview extends AppCompatTextView {
    public CheckDoubleClickTextview(Context context) {
        super(context);
    }

    public CheckDoubleClickTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckDoubleClickTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getId() is read inside the wrapper at click time, so if the id changes after the
                // listener is set, the new id is the key.
                if (!ButtonUtils.isFastDoubleClick(getId(),300))
                listener.onClick(v);
            }
        });
    }
}
