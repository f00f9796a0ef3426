/*
 * Butter Knife binding for EmptyCarOutView. The constructor finds the three views in a source view
 * and assigns them to the target's fields, and unbind clears them again. The one-argument
 * constructor uses the target itself as the source.
 */
package com.belmevel.wms.ui.widget.supervise.warehousing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.GoodsWeightView;

public class EmptyCarOutView_ViewBinding implements Unbinder {
  private EmptyCarOutView target;

  public EmptyCarOutView_ViewBinding(EmptyCarOutView target) {
    this(target, target);
  }

  public EmptyCarOutView_ViewBinding(EmptyCarOutView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is of the wrong type.
    target.pvv_eco_1 = Utils.findRequiredViewAsType(source, R.id.pvv_eco_1, "field 'pvv_eco_1'", PicVideoView.class);
    target.pvv_eco_2 = Utils.findRequiredViewAsType(source, R.id.pvv_eco_2, "field 'pvv_eco_2'", PicVideoView.class);
    target.goodsWeightView_eco = Utils.findRequiredViewAsType(source, R.id.goodsWeightView_eco, "field 'goodsWeightView_eco'", GoodsWeightView.class);
  }

  @Override
  public void unbind() {
    EmptyCarOutView target = this.target;
    // Because target is nulled on the first call, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvv_eco_1 = null;
    target.pvv_eco_2 = null;
    target.goodsWeightView_eco = null;
  }
}
