package com.belmevel.wms.ui.widget.dialog;

import android.content.DialogInterface;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belmevel.lib.base.ui.widget.dialog.BaseDialog;
import com.belmevel.wms.R;

/**
 * The spinner a screen shows while a request runs. One instance is reused: showing it while it
 * shows, or dismissing it while it doesn't, does nothing.
 */
public class LoadingDialog extends BaseDialog {
    private boolean showing = false;

    @Override
    public void show(FragmentManager manager) {
        if (showing || manager.isStateSaved()) {
            return;
        }
        showing = true;
        super.show(manager);
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    protected boolean cancelable() {
        return false;
    }

    @Override
    protected boolean outsideCancelable() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_loading;
    }

    @Override
    protected int getAnim() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return 0;
    }

    @Override
    protected int getHeight() {
        return 0;
    }

    @Override
    protected float getWidthPercent() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected float getBackgroundAlpha() {
        return 0.2f;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }
}
