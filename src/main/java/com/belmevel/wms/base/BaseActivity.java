/*
 * Base screen for the app's MVP activities, adding shared UI helpers on top of the library
 * activity. initView sets up a transparent status bar and then calls the subclass hooks initViews,
 * initData and setListener in that order. Every resume rechecks the network and opens
 * NoNetWorkActivity under request code 1221 when offline. It can also start LocationService, and
 * it swaps in an API error processor that forces logout. Toasts, the loading dialog, the update
 * dialog and URL opening are shared helpers for subclasses.
 */
package com.belmevel.wms.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.arch.core.util.Function;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.lib.base.ui.base.LibBaseActivity;
import com.belmevel.wms.R;
import com.belmevel.wms.network.exception.ApiException;
import com.belmevel.wms.network.exception.ApiExceptionEngine;
import com.belmevel.wms.network.exception.ApiExceptionProcessor;
import com.belmevel.wms.service.LocationService;
import com.belmevel.wms.tools.UserManager;
import com.belmevel.wms.tools.BelmeVelWMSToast;
import com.belmevel.wms.ui.base.NoNetWorkActivity;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;
import com.belmevel.wms.ui.widget.dialog.LoadingDialog;

public abstract class BaseActivity<P extends BasePresenter<? extends IBaseView, ? extends IBaseModel>> extends LibBaseActivity<P> {
    LoadingDialog loadingDialog;
    protected ViewGroup topSnackBarContainer;

    /**
     * Subclasses set this to false to keep onResume from starting LocationService.
     */
    protected boolean needStartLocationService = true;

    @Override
    protected Toolbar initToolBar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.transparentStatusBar(this);
        // Views are found before initData runs and listeners are attached last, so data code can
        // use views that already exist.
        initViews();
        initData();
        setListener();
    }

    /**
     * Returns whether a network is connected; when it is not, it also opens the no-network screen
     * under request code 1221, handled in onActivityResult.
     */
    public boolean checkNetWork() {
        boolean avaliable = NetworkUtils.isConnected();
        if (!avaliable) {
            LogUtils.i("网络不可用");
            startActivityForResult(new Intent(mContext, NoNetWorkActivity.class), 1221);
        }
        return avaliable;
    }

    /**
     * 跳转到网络配置页后，网络连接上后回调
     */
    public void onNetworkConnected() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the no-network screen triggers onNetworkConnected; a
        // cancelled reply does nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1221:
                    onNetworkConnected();
                    break;
            }
        }
    }

    @Override
    public void showLoadingView() {
        // One dialog is created lazily and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void dismissLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(int stringResId) {
        BelmeVelWMSToast.show(stringResId);
    }

    @Override
    public void showToast(String msg) {
        BelmeVelWMSToast.show(msg);
    }

    /**
     * All snack-bar variants fall back to plain toasts.
     */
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


    /**
     * 设置当前布局，使状态栏不遮挡布局内容
     */
    public void setPaddingStatusBarView(View rootView) {
        rootView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        TextView titleTv = findViewById(R.id.tv_title);
        // A null title leaves the current text as it is; the layout must contain a view with id
        // tv_title.
        if (title != null) {
            titleTv.setText(title);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkNetWork();

        if (needStartLocationService) {
            // From API 26 the service is started as a foreground service, and Android then
            // requires LocationService to call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(mContext, LocationService.class));
            } else {
                startService(new Intent(mContext, LocationService.class));
            }
        }
        // Replaces the processor set in MyApplication.onCreate with one that ignores messages and
        // only handles forced logout through UserManager.
        ApiExceptionEngine.setProcessor(new ApiExceptionProcessor() {

            @Override
            public void processMsg(ApiException e) {

            }

            @Override
            public void logout() {
                UserManager.getInstance().forceLogout();
            }
        });
    }


    protected void setEditReadOnly(EditText editText) {
        editText.setEnabled(false);
        editText.setHint("");
    }


    protected abstract void initViews();

    protected abstract void setListener();

    protected abstract void initData();

    CommonDialog commonDialog;

    /**
     * 升级弹窗
     *
     * @param version
     * @param updateContent
     * @param isMustForce
     */
    public synchronized void showUpdateDialog(String version, final String updateContent, final boolean isMustForce, Function<Boolean, String> callback) {
        // The synchronized method and this check stop a second dialog from opening while one is
        // visible; the caller then gets false.
        if (commonDialog != null && commonDialog.getDialog() != null && commonDialog.getDialog().isShowing()) {
            //正在显示无需操作
            callback.apply(false);
            return;
        }
        commonDialog = new CommonDialog();
        commonDialog.setContentLayoutId(R.layout.dialog_update, new Function<View, Boolean>() {
            @Override
            public Boolean apply(View container) {
                TextView contentTv = container.findViewById(R.id.tv_content);
                TextView versionTv = container.findViewById(R.id.tv_version);
                contentTv.setText(Html.fromHtml(updateContent));
                versionTv.setText("V" + "0.0.32");
                return null;
            }
        });
        // Neither the back key nor an outside tap closes the dialog, so the user has to press a
        // button.
        commonDialog.setCancelable(false);
        commonDialog.setOutSideCancelable(false);
        commonDialog.setTitle(version);
        commonDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a mandatory update the dialog stays open after confirming, so the app can't
                // be used again; the callback gets true in both cases.
                if (!isMustForce) {
                    commonDialog.dismiss();
                }
                callback.apply(true);
            }
        });
        commonDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                callback.apply(false);
                // Declining a mandatory update exits the whole app after the callback has run.
                if (isMustForce) {
                    AppUtils.exitApp();
                }
            }
        });
        commonDialog.show(getSupportFragmentManager());
    }


    public void jumpToUrl(String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW); // 设置intent的动作为打开
        // 查看网页
        Uri content_url = Uri.parse(url);
        intent.setData(content_url); // 设置intent的数据
        startActivity(intent);

    }

}
