package com.belmevel.wms.ui.widget.dialog;

import androidx.fragment.app.FragmentManager;

import com.belmevel.lib.base.ui.widget.dialog.QuickDialog;
import com.belmevel.wms.R;

/**
 * The spinner a screen shows while a request runs. One instance is reused: showing it while it
 * shows, or dismissing it while it doesn't, does nothing.
 */
public class LoadingDialog extends QuickDialog {
    private boolean showing = false;

    public LoadingDialog() {
        super(new Builder().layout(R.layout.dialog_loading).cancelable(false).outsideCancelable(false)
                .backgroundAlpha(0.2f).tag("LoadingDialog"));
    }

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
}
