/*
 * Shows a DialogFragment whose content comes from getLayout() and whose window the subclass hooks
 * shape each time it starts. init() runs in onCreate before any view exists, initView() right
 * after inflation, and the window attributes are applied in onStart, once the dialog window
 * exists. It reports only CREATE, START, STOP and DESTROY to its lifecycle subject.
 */
package com.belmevel.lib.base.ui.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A dialog laid out from getLayout(); subclasses set its look through the hooks (size, gravity,
 * animation, dimming, cancelling) and find their views in baseView in initView().
 */
public abstract class BaseDialog extends DialogFragment implements LifecycleProvider<FragmentEvent> {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected View baseView;

    protected abstract boolean cancelable();

    protected abstract boolean outsideCancelable();

    protected abstract int getLayout();

    protected abstract int getAnim();

    /**
     * Width in pixels; 0 uses getWidthPercent() of the screen, or wraps when that is 0 too.
     */
    protected abstract int getWidth();

    /**
     * Height in pixels; 0 wraps the content.
     */
    protected abstract int getHeight();

    protected abstract float getWidthPercent();

    protected abstract int getGravity();

    /**
     * How much the screen behind dims, 0 to 1.
     */
    protected abstract float getBackgroundAlpha();

    protected abstract void init();

    protected abstract void initView();

    public void show(FragmentManager manager) {
        // The tag is the subclass's simple name, so findFragmentByTag with that name finds a shown
        // instance.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Runs before onCreateView, so it suits arguments and data, not views.
        init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(getLayout(), container, false);
        initView();
        return baseView;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        Dialog dialog = getDialog();
        // There is no dialog when the fragment is shown embedded rather than as a dialog; then no
        // window settings apply.
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(cancelable());
        dialog.setCanceledOnTouchOutside(outsideCancelable());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.dimAmount = getBackgroundAlpha();
        // dimAmount takes effect only with this flag; 0 leaves the screen behind as it is and 1
        // makes it black.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (getWidth() > 0) {
            params.width = getWidth();
        } else if (getWidthPercent() > 0) {
            // With width 0 and percent 0.8 on a 1080-pixel-wide screen, the width is 864.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * getWidthPercent());
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        // 0 keeps the default window animation.
        if (getAnim() != 0) {
            params.windowAnimations = getAnim();
        }
        window.setAttributes(params);
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Only CREATE, START, STOP and DESTROY are ever sent here, so only they can end a stream.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // After START the stream ends on STOP, and after CREATE it ends on DESTROY.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
