/*
 * Connects LicenceAuthActivity's file view and save button to its fields, routes save clicks to
 * onClick, and clears both in unbind. Lookups run against the given root, so the layout must be
 * set first.
 */
package com.belmevel.wms.ui.mine.carrier.authentication;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class LicenceAuthActivity_ViewBinding implements Unbinder {
  private LicenceAuthActivity target;

  private View btnSaveView;

  public LicenceAuthActivity_ViewBinding(LicenceAuthActivity target) {
    // Searches from the window's decor view, which holds the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LicenceAuthActivity_ViewBinding(final LicenceAuthActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a PicVideoView.
    target.pvv_licence_file = Utils.findRequiredViewAsType(source, R.id.pvv_licence_file, "field 'pvv_licence_file'", PicVideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    // Held so unbind can detach the listener.
    btnSaveView = view;
    // Debouncing keeps a double tap from finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LicenceAuthActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvv_licence_file = null;
    target.btn_save = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
