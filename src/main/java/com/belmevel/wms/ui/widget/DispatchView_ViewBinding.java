/*
 * Binds DispatchView's annotated fields to the views with matching ids under a source view, and
 * wires the select-address link to DispatchView.onClick; unbind undoes both. Each lookup goes
 * through butterknife's Utils, which throws when a required view is absent or of the wrong type,
 * so the layout must contain all eight ids.
 */
package com.belmevel.wms.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;

public class DispatchView_ViewBinding implements Unbinder {
  private DispatchView target;

  private View view7f0a0470;

  @UiThread
  public DispatchView_ViewBinding(DispatchView target) {
    // The view itself is the source, so the ids are looked up among its own inflated children.
    this(target, target);
  }

  @UiThread
  public DispatchView_ViewBinding(final DispatchView target, View source) {
    this.target = target;

    View view;
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    target.tv_send_state = Utils.findRequiredViewAsType(source, R.id.tv_send_state, "field 'tv_send_state'", TextView.class);
    target.tv_accept_state = Utils.findRequiredViewAsType(source, R.id.tv_accept_state, "field 'tv_accept_state'", TextView.class);
    target.tv_sendAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_name, "field 'tv_sendAddress'", TextView.class);
    target.tv_acceptAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_name, "field 'tv_acceptAddress'", TextView.class);
    target.img_finished = Utils.findRequiredViewAsType(source, R.id.img_finished, "field 'img_finished'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_selectAccept, "field 'tv_selectAccept' and method 'onClick'");
    target.tv_selectAccept = Utils.castView(view, R.id.tv_selectAccept, "field 'tv_selectAccept'", TextView.class);
    // The link view is kept so unbind can remove its listener after the field has been cleared.
    view7f0a0470 = view;
    // Clicks pass through butterknife's debouncing listener before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_send = null;
    target.tv_accept = null;
    target.tv_send_state = null;
    target.tv_accept_state = null;
    target.tv_sendAddress = null;
    target.tv_acceptAddress = null;
    target.img_finished = null;
    target.tv_selectAccept = null;

    view7f0a0470.setOnClickListener(null);
    view7f0a0470 = null;
  }
}
