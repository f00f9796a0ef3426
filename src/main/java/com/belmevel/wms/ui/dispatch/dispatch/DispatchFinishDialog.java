/*
 * Wraps a centered, non-cancelable QuickDialog that lists key/value pairs and passes a click on
 * its right button to the caller's listener. The key/value widget is captured when QuickDialog
 * hands it to the getView callback. After that, the dialog's rows can be cleared and refilled in
 * place.
 */
package com.belmevel.wms.ui.dispatch.dispatch;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belmevel.lib.base.ui.widget.dialog.QuickDialog;
import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.KeyValueView;

import java.util.LinkedHashMap;

public class DispatchFinishDialog {
    QuickDialog baseDialog;
    /**
     * Null until the getView callback runs; clearKeyValueView and setKeyValueView check this and
     * do nothing before then.
     */
    private KeyValueView keyValueView;

    public DispatchFinishDialog(LinkedHashMap<String, String> keyValue, View.OnClickListener listener) {

        baseDialog = new QuickDialog.Builder().layout(R.layout.dialog_dispatch_finish)
                .gravity(Gravity.CENTER)
                .screenWidthPercent(0.85f)
                .anim(R.style.DialogAnimAlpha)
                .getView(R.id.keyValueView, new QuickDialog.GetViewListener<KeyValueView>() {
                    @Override
                    public void onGet(KeyValueView itemView) {
                        keyValueView = itemView;
                        keyValueView.setItemLayout(R.layout.view_key_value1, R.id.tv_key, R.id.tv_value);
                        // LinkedHashMap keeps the caller's insertion order for the pairs handed
                        // over here.
                        itemView.addKeyValue(keyValue);
                    }
                }).cancelId(R.id.tv_cancel)
                .outsideCancelable(false)
                .cancelable(false)
                .backgroundAlpha(0.4f)
                .tag("LoadingDialog")
                .addViewClick(R.id.btn_right, listener)
                .build();
    }

    public void clearKeyValueView() {
        if (keyValueView == null) return;
        keyValueView.clear();
    }

    public void setKeyValueView(LinkedHashMap<String, String> keyValue) {
        if (keyValueView == null) return;
        keyValueView.addKeyValue(keyValue);
    }

    public void show(FragmentManager fragmentManager) {
        baseDialog.show(fragmentManager);
    }

    public void dismiss() {
        baseDialog.dismiss();
    }

    /**
     * Leaves baseDialog null, so show and dismiss must not be called on this instance afterward.
     */
    public void destroy() {
        baseDialog.dismiss();
        baseDialog = null;
    }

}
