/*
 * ButterKnife binder for WeightView. The constructor finds each bound id in the given view and
 * assigns it to the matching package-private field, and unbind sets those fields back to null.
 * Until binding runs, the fields are null.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.ErrorEditText1;

public class WeightView_ViewBinding implements Unbinder {
  private WeightView target;

  /**
   * Uses the view itself as the root searched for the ids.
   */
  public WeightView_ViewBinding(WeightView target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
   * field name goes into the message.
   */
  public WeightView_ViewBinding(WeightView target, View source) {
    this.target = target;

    target.ed_gross_weight = Utils.findRequiredViewAsType(source, R.id.ed_gross_weight, "field 'ed_gross_weight'", ErrorEditText1.class);
    target.ed_tare_weight = Utils.findRequiredViewAsType(source, R.id.ed_tare_weight, "field 'ed_tare_weight'", ErrorEditText1.class);
    target.ed_net_weight = Utils.findRequiredViewAsType(source, R.id.ed_net_weight, "field 'ed_net_weight'", ErrorEditText1.class);
    target.tv_must_1 = Utils.findRequiredViewAsType(source, R.id.tv_must_1, "field 'tv_must_1'", TextView.class);
    target.tv_must_2 = Utils.findRequiredViewAsType(source, R.id.tv_must_2, "field 'tv_must_2'", TextView.class);
    target.tv_must_3 = Utils.findRequiredViewAsType(source, R.id.tv_must_3, "field 'tv_must_3'", TextView.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
  }

  @Override
  public void unbind() {
    WeightView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference so the views can be released.
    target.ed_gross_weight = null;
    target.ed_tare_weight = null;
    target.ed_net_weight = null;
    target.tv_must_1 = null;
    target.tv_must_2 = null;
    target.tv_must_3 = null;
    target.tv_warning = null;
  }
}
