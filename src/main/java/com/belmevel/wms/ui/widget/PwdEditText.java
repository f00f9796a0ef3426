/*
 * Password field that starts masked and shows an eye icon in the right drawable slot. Lifting a
 * finger inside that icon's horizontal band swaps the icon and switches between masked and plain
 * text. The icon currently in the right slot is the only toggle state: it is compared by reference
 * with the two cached drawables to decide which way to switch. A press anywhere also clears any
 * error text kept by the parent class, and every event still goes on to normal text-view handling.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.belmevel.wms.R;

/**
 * 右侧密码显示/隐藏
 */
public class PwdEditText extends ErrorEditText {


    /**
     * Chains to the two-argument constructor, so init runs exactly once on this path too.
     */
    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean mFocusClear = false;//焦点清除标志
    private Drawable hidePwdDrawable;//隐藏密码图标
    private Drawable showPwdDrawable;//显示密码图标


    /**
     * Bounds are set by hand because setCompoundDrawables draws each drawable with its existing
     * bounds; without them the icons would have no size.
     */
    private void init() {
        hidePwdDrawable = getResources().getDrawable(R.mipmap.ic_pwd_hide);
        hidePwdDrawable.setBounds(0, 0, hidePwdDrawable.getIntrinsicWidth(), hidePwdDrawable.getIntrinsicHeight());
        showPwdDrawable = getResources().getDrawable(R.mipmap.ic_pwd_show);
        showPwdDrawable.setBounds(0, 0, showPwdDrawable.getIntrinsicWidth(), showPwdDrawable.getIntrinsicHeight());
        // Keeps the left, top and bottom drawables from the layout and replaces only the right
        // one, so the field opens masked with the hide icon.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], hidePwdDrawable, getCompoundDrawables()[3]);
        setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = MotionEventCompat.getActionMasked(event);

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            //按下时清除错误提示
            if (!TextUtils.isEmpty(getError1())) {
                setError1(null);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //是否点在右侧密码图标区域
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - hidePwdDrawable.getIntrinsicWidth())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {//切换密码显示/隐藏
                // Reference comparison works because this class only ever puts these two cached
                // instances into the right slot.
                if (getCompoundDrawables()[2] == hidePwdDrawable) {
                    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], showPwdDrawable, getCompoundDrawables()[3]);
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], hidePwdDrawable, getCompoundDrawables()[3]);
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }

        }
        // The event always reaches the parent, so cursor placement and focus still happen on an
        // icon tap.
        return super.onTouchEvent(event);
    }



}
