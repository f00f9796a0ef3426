/*
 * An ErrorEditText that shows a clear icon in the right compound-drawable slot while it holds
 * text, and empties itself when that icon is tapped. It listens to its own text and focus changes,
 * and each text change calls setClearIconVisible, which also drops any shown error once there is
 * text. The right slot is shared with the error icon of ErrorEditText, so showing or clearing an
 * error and showing the clear icon each overwrite it. With setFocusClear(true) the icon appears
 * only while the field has focus.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.view.MotionEventCompat;

import com.belmevel.wms.R;

public class ClearEditText extends ErrorEditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 是否仅在获得焦点时显示清除图标
     */
    private boolean mFocusClear = false;

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    private void init() {
        // Takes the right drawable given in XML if there is one, otherwise the built-in clear
        // icon; bounds are set here because setCompoundDrawables uses them as they are.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.ic_clear);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Because it registers itself, a later setOnFocusChangeListener call on this view replaces
        // this handler, and focus-only mode stops updating.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = MotionEventCompat.getActionMasked(event);
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // A first tap while an error shows only dismisses the error. Clearing it empties the
            // right slot, so the clear icon is put back when there is text, and returning false on
            // ACTION_DOWN leaves the rest of the gesture unhandled here.
            if (!TextUtils.isEmpty(getError1())) {
                setError1(null);
                setClearIconVisible(getText().length() > 0);
                return false;
            }
        }
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The tap counts when x lies in the icon's band at the right edge: with width 600,
                // right padding 20 and icon width 48, that is 532 < x < 580.
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - mClearDrawable.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mFocusClear) {
            if (hasFocus) {
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
        }
    }

    /**
     * 设置是否仅在获得焦点时显示清除图标，默认否
     */
    public void setFocusClear(boolean focus) {
        mFocusClear = focus;
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        if (visible && !TextUtils.isEmpty(getError1())) {
            setError1(null);
        }
        // In focus-only mode the icon also needs focus; otherwise text alone decides.
        Drawable right = visible && (!mFocusClear || hasFocus()) ? mClearDrawable : null;
        if (getCompoundDrawables()[2] != right) {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], null,
                    getCompoundDrawables()[3]);
        }
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        Animation shake = ClearEditText.shakeAnimation(5);
        this.setAnimation(shake);
    }

    /**
     * 晃动动画
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
