/*
 * Connects AuthenticationActivity's view fields to views found under a source view and sends
 * clicks on the save button to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that source. unbind nulls every field, removes the save button's listener
 * and may run only once.
 */
package com.belmevel.wms.ui.mine.driver.edit.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  /**
   * Kept so unbind can remove the click listener set on the save button.
   */
  private View view2131296398;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or has another type.
    target.pvv_id_card_front = Utils.findRequiredViewAsType(source, R.id.pvv_id_card_front, "field 'pvv_id_card_front'", PicVideoView.class);
    target.pvv_id_card_back = Utils.findRequiredViewAsType(source, R.id.pvv_id_card_back, "field 'pvv_id_card_back'", PicVideoView.class);
    target.pvv_driver_license = Utils.findRequiredViewAsType(source, R.id.pvv_driver_license, "field 'pvv_driver_license'", PicVideoView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view2131296398 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice and finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_id_card_title = Utils.findRequiredViewAsType(source, R.id.tv_id_card_title, "field 'tv_id_card_title'", TextView.class);
    target.tv_driver_license_title = Utils.findRequiredViewAsType(source, R.id.tv_driver_license_title, "field 'tv_driver_license_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvv_id_card_front = null;
    target.pvv_id_card_back = null;
    target.pvv_driver_license = null;
    target.btn_save = null;
    target.tv_id_card_title = null;
    target.tv_driver_license_title = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
