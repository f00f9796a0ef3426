/*
 * Fragment counterpart of BaseActivity: it runs the subclass hooks initViews, initData and
 * setListener in that order and routes toast and snack-bar calls to the app toast. The toolbar is
 * looked up in the fragment's view, not in the activity.
 */
package com.belmevel.wms.base;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.lib.base.ui.base.LibBaseFragment;
import com.belmevel.wms.R;
import com.belmevel.wms.tools.BelmeVelWMSToast;
import com.belmevel.wms.ui.widget.dialog.LoadingDialog;

public abstract class BaseFragment<P extends BasePresenter<? extends IBaseView, ? extends IBaseModel>> extends LibBaseFragment<P> {
    LoadingDialog loadingDialog;
    protected ViewGroup topSnackBarContainer;

    @Override
    protected void initView() {
        initViews();
        initData();
        setListener();
    }

    protected abstract void initViews();

    protected abstract void setListener();

    protected abstract void initData();

    @Override
    protected Toolbar initToolBar() {
        // Searches only inside the fragment's own view, so the toolbar must be part of the
        // fragment layout.
        return view.findViewById(R.id.toolbar);
    }

    @Override
    public void showToast(String msg) {
        BelmeVelWMSToast.show(msg);
    }

    @Override
    public void showToast(int stringResId) {
        BelmeVelWMSToast.show(stringResId);
    }

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // Shown through the host activity's fragment manager, so the fragment must be attached
        // when this runs.
        loadingDialog.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void dismissLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showSnackBar(int stringResId) {
        showToast(stringResId);
    }

    public void showSnackBar(String msg) {
        showToast(msg);
    }

    public void showTopSnackBar(String msg) {
        showToast(msg);
    }

    public void showTopSnackBar(int stringResId) {
        showToast(stringResId);
    }
}
