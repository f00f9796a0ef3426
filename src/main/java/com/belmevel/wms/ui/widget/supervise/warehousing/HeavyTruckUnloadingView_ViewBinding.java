/*
 * ButterKnife binding for HeavyTruckUnloadingView: the constructor finds the four picture slots
 * and the container panel in source by id and assigns them to the target's fields, and unbind sets
 * those fields back to null. Calling unbind a second time throws IllegalStateException.
 */
package com.belmevel.wms.ui.widget.supervise.warehousing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.ContainerView;

public class HeavyTruckUnloadingView_ViewBinding implements Unbinder {
  private HeavyTruckUnloadingView target;

  public HeavyTruckUnloadingView_ViewBinding(HeavyTruckUnloadingView target) {
    // With only a target given, the view itself is the source for the lookups.
    this(target, target);
  }

  public HeavyTruckUnloadingView_ViewBinding(HeavyTruckUnloadingView target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; the quoted field name goes into
    // ButterKnife's error message when the view is missing.
    target.pvv_htu_1 = Utils.findRequiredViewAsType(source, R.id.pvv_htu_1, "field 'pvv_htu_1'", PicVideoView.class);
    target.pvv_htu_2 = Utils.findRequiredViewAsType(source, R.id.pvv_htu_2, "field 'pvv_htu_2'", PicVideoView.class);
    target.pvv_htu_3 = Utils.findRequiredViewAsType(source, R.id.pvv_htu_3, "field 'pvv_htu_3'", PicVideoView.class);
    target.pvv_htu_4 = Utils.findRequiredViewAsType(source, R.id.pvv_htu_4, "field 'pvv_htu_4'", PicVideoView.class);
    target.container_htu = Utils.findRequiredViewAsType(source, R.id.container_htu, "field 'container_htu'", ContainerView.class);
  }

  @Override
  public void unbind() {
    HeavyTruckUnloadingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.pvv_htu_1 = null;
    target.pvv_htu_2 = null;
    target.pvv_htu_3 = null;
    target.pvv_htu_4 = null;
    target.container_htu = null;
  }
}
