/*
 * Wires the three PicVideoView fields of a HeavyTruckWeighingView to the views with matching ids
 * under a source view, and sets them back to null on unbind.
 */
package com.belmevel.wms.ui.widget.supervise.warehousing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class HeavyTruckWeighingView_ViewBinding implements Unbinder {
  private HeavyTruckWeighingView target;

  /**
   * Uses the target itself as the root for the id lookups.
   */
  public HeavyTruckWeighingView_ViewBinding(HeavyTruckWeighingView target) {
    this(target, target);
  }

  public HeavyTruckWeighingView_ViewBinding(HeavyTruckWeighingView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a PicVideoView.
    target.pvv_htw_1 = Utils.findRequiredViewAsType(source, R.id.pvv_htw_1, "field 'pvv_htw_1'", PicVideoView.class);
    target.pvv_htw_2 = Utils.findRequiredViewAsType(source, R.id.pvv_htw_2, "field 'pvv_htw_2'", PicVideoView.class);
    target.pvv_htw_3 = Utils.findRequiredViewAsType(source, R.id.pvv_htw_3, "field 'pvv_htw_3'", PicVideoView.class);
  }

  @Override
  public void unbind() {
    HeavyTruckWeighingView target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvv_htw_1 = null;
    target.pvv_htw_2 = null;
    target.pvv_htw_3 = null;
  }
}
