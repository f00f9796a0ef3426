/*
 * SeekBar shown and touched vertically. Drawing is rotated a quarter turn, sizes are passed to the
 * parent with width and height swapped, and touches map vertical position to progress with the top
 * as the maximum.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 竖直方向的SeekBar
 */
public class VSeekbar extends AppCompatSeekBar {
    private static final String TAG="VSeekbar";
    public VSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public VSeekbar(Context context) {
        super(context);
    }
    public VSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and then shifting by the height puts the bar's start at the
        // bottom of the view.
        canvas.rotate(-90);
        canvas.translate(-getHeight() , 0);
        super.onDraw(canvas);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Progress grows upward: with max 100 and height 400, a touch at y = 100 gives 100
                // - 25 = 75. Touches above or below the view give values outside 0..max, which
                // setProgress clamps.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                Log.i("Progress",getProgress()+"");
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }
}
