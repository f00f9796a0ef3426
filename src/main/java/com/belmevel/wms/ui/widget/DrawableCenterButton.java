package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * 文字图片居中显示button
 */

public class DrawableCenterButton extends CheckDoubleClickButton {
    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width available for content inside the current padding.
        final float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // 文字宽度
        final Layout layout = this.getLayout();
        float textWidth = 0;
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                // The widest line's right edge stands for the text width. Without a layout it is
                // 0.
                textWidth = Math.max(textWidth, layout.getLineRight(i));
            }
        }
        // 图片宽度
        final Drawable leftDrawable = this.getCompoundDrawables()[0];
        final int leftDrawableWidth = (leftDrawable != null) ? leftDrawable
                .getIntrinsicWidth() : 0;
        // 留空
        final int sideSpace = (int) (contentWidth - (textWidth + leftDrawableWidth)
                - (textWidth > 0 && leftDrawable != null ? this
                .getCompoundDrawablePadding() : 0)) / 2;

        // Half the spare width is added to the left and to the right padding, and top and bottom
        // padding are set to 0; once centred, nothing is left to add and the padding stays.
        if (sideSpace != 0) {
            setPadding(getPaddingLeft() + sideSpace, 0, getPaddingRight() + sideSpace, 0);
        }

        super.onDraw(canvas);
    }

}
