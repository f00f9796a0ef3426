/*
 * Sets up each screen in onCreate in a fixed order: content layout, view binding, toolbar,
 * presenter, then initView, so initView can already use the bound views and the presenter. A
 * BehaviorSubject records each lifecycle event and backs the RxLifecycle transformers that end
 * subscriptions at a later event. Permission results go through EasyPermissions, which reports
 * back through this class's callbacks.
 */
package com.belmevel.lib.base.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Base of every screen: lays out getLayoutId(), binds the views, finds the toolbar, creates the
 * presenter (which may be null) and attaches itself to it, then initView(). It emits its own
 * lifecycle events so that requests can end with the screen, and routes permission answers to
 * EasyPermissions.
 */
public abstract class LibBaseActivity<P extends LibBasePresenter> extends AppCompatActivity
        implements IBaseView, LifecycleProvider<ActivityEvent>, EasyPermissions.PermissionCallbacks {

    /**
     * A BehaviorSubject hands its latest event to each new subscriber, so a transformer made
     * mid-lifecycle knows where the screen is.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    protected Context mContext;
    protected P mPresenter;
    protected Toolbar toolbar;

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract Toolbar initToolBar();

    protected abstract void showLoadingView();

    protected abstract void dismissLoadingView();

    protected abstract void showToast(int stringResId);

    protected abstract void showToast(String msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is sent before the screen is built, so streams bound during setup already see it.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        toolbar = initToolBar();
        if (toolbar != null) {
            // The toolbar's navigation icon acts like the back key.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        initPresenter();
        // initPresenter may leave mPresenter null for screens without one; otherwise the view is
        // attached before init() so that init can reach it.
        if (mPresenter != null) {
            mPresenter.mView = this;
            mPresenter.init();
        }
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Closing events go out before the framework's teardown, so subscriptions ending on them
        // stop while the screen is still whole.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() keeps callers from casting back to the subject and emitting events of their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends at the event that matches the latest one: subscribed after RESUME, the stream ends
        // on PAUSE; after START, on STOP; after CREATE, on DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public boolean hasPermission(String... perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    /**
     * Asks for perms; rationale and button texts may be null (EasyPermissions' defaults), and
     * theme 0 is the default theme. The answer arrives through the @AfterPermissionGranted method
     * for requestCode, or onPermissionsDenied.
     */
    public void applyPermissions(String rationale, String positiveText, String negativeText, int theme, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, perms)
                .setRationale(rationale)
                .setPositiveButtonText(positiveText)
                .setNegativeButtonText(negativeText)
                .setTheme(theme)
                .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results into onPermissionsGranted and onPermissionsDenied and
        // runs the @AfterPermissionGranted method for requestCode.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
