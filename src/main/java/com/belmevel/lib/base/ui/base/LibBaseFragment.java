/*
 * Builds the fragment's view in onCreateView in the same order as the activity base: inflate,
 * bind, toolbar, presenter, then initView, and returns that view. Every lifecycle callback from
 * attach to detach is pushed into a BehaviorSubject that backs the RxLifecycle transformers.
 */
package com.belmevel.lib.base.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment counterpart of LibBaseActivity: inflates getLayoutId() into view, binds it, then the
 * toolbar, the presenter and initView(), and emits its own lifecycle events.
 */
public abstract class LibBaseFragment<P extends LibBasePresenter> extends Fragment
        implements IBaseView, LifecycleProvider<FragmentEvent> {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * The view returned from onCreateView, kept for subclasses.
     */
    protected View view;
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken from the host activity, which is attached by the time the view is created.
        mContext = getActivity();
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(getLayoutId(), container, false);
        // Bound against the inflated view, since the fragment's own view is not set until this
        // method returns.
        ButterKnife.bind(this, view);
        // The toolbar is only stored; unlike the activity base, no back handling is attached to
        // it.
        toolbar = initToolBar();
        initPresenter();
        if (mPresenter != null) {
            mPresenter.mView = this;
            mPresenter.init();
        }
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent after setup, so during initView the latest event is still CREATE.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // Closing events are sent before super so that bound streams stop before teardown.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Streams tied to the view end here, while the view still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends at the matching event: after CREATE_VIEW on DESTROY_VIEW, after RESUME on PAUSE,
        // after STOP on DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
