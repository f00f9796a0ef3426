/*
 * Connects EnterpriseAuthActivity's annotated fields to the views in its layout and routes
 * save-button clicks to its onClick, and unbind undoes both. The views are looked up by id under
 * the given root, so binding must happen after the layout is in place.
 */
package com.belmevel.wms.ui.mine.carrier.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class EnterpriseAuthActivity_ViewBinding implements Unbinder {
  private EnterpriseAuthActivity target;

  private View btnSaveView;

  public EnterpriseAuthActivity_ViewBinding(EnterpriseAuthActivity target) {
    // Searches from the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseAuthActivity_ViewBinding(final EnterpriseAuthActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a
    // mismatched layout fails at bind time.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_credit_no = Utils.findRequiredViewAsType(source, R.id.ed_credit_no, "field 'ed_credit_no'", EditText.class);
    target.pvv_confirm_file = Utils.findRequiredViewAsType(source, R.id.pvv_confirm_file, "field 'pvv_confirm_file'", PicVideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    // Kept so unbind can detach the click listener.
    btnSaveView = view;
    // The debouncing listener keeps a quick double tap from calling onClick, and so finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseAuthActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_name = null;
    target.ed_credit_no = null;
    target.pvv_confirm_file = null;
    target.btn_save = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
