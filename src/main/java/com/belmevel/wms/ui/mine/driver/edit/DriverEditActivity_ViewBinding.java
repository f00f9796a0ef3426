/*
 * Connects DriverEditActivity's three ErrorEditText fields and its save button to the layout.
 * Clicks on both the save button and the auth row go to the activity's onClick, which tells them
 * apart by view id. Both clickable views are kept so unbind can remove their listeners. unbind
 * sets the fields to null and throws if the binding was already cleared.
 */
package com.belmevel.wms.ui.mine.driver.edit;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.ErrorEditText;

public class DriverEditActivity_ViewBinding implements Unbinder {
    private DriverEditActivity target;

    private View view2131296398;

    private View view2131296622;

    @UiThread
    public DriverEditActivity_ViewBinding(DriverEditActivity target) {
        // The lookup root is the window's decor view, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverEditActivity_ViewBinding(final DriverEditActivity target, View source) {
        this.target = target;

        View view;
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", ErrorEditText.class);
        target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", ErrorEditText.class);
        target.ed_cardNo = Utils.findRequiredViewAsType(source, R.id.ed_cardNo, "field 'ed_cardNo'", ErrorEditText.class);
        // Fetched as a plain View because the same view is used both for the field cast and for
        // the click listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        view2131296398 = view;
        // The debounced listener ignores a click right after an accepted one and forwards the
        // others to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The auth row has no field; it is looked up only to attach the click listener, but it
        // must still exist in the layout.
        view = Utils.findRequiredView(source, R.id.ll_auth, "method 'onClick'");
        view2131296622 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DriverEditActivity target = this.target;
        // A second unbind is rejected, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_name = null;
        target.ed_phone = null;
        target.ed_cardNo = null;
        target.btn_save = null;

        // Removing the listeners drops the views' references to the activity.
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
        view2131296622.setOnClickListener(null);
        view2131296622 = null;
    }
}
