/*
 * ButterKnife binder for EmptyLoadingView. It assigns the six PicVideoView slots by id from the
 * given view, and unbind sets them back to null.
 */
package com.belmevel.wms.ui.widget.supervise.exwarehousing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class EmptyLoadingView_ViewBinding implements Unbinder {
  private EmptyLoadingView target;

  public EmptyLoadingView_ViewBinding(EmptyLoadingView target) {
    // Searches the view itself for the slot ids.
    this(target, target);
  }

  /**
   * Each lookup throws if its id is missing or is not a PicVideoView; the message names the field.
   */
  public EmptyLoadingView_ViewBinding(EmptyLoadingView target, View source) {
    this.target = target;

    target.pvv_pl_1 = Utils.findRequiredViewAsType(source, R.id.pvv_pl_1, "field 'pvv_pl_1'", PicVideoView.class);
    target.pvv_pl_2 = Utils.findRequiredViewAsType(source, R.id.pvv_pl_2, "field 'pvv_pl_2'", PicVideoView.class);
    target.pvv_pl_3 = Utils.findRequiredViewAsType(source, R.id.pvv_pl_3, "field 'pvv_pl_3'", PicVideoView.class);
    target.pvv_pl_4 = Utils.findRequiredViewAsType(source, R.id.pvv_pl_4, "field 'pvv_pl_4'", PicVideoView.class);
    target.pvv_pl_12 = Utils.findRequiredViewAsType(source, R.id.pvv_pl_12, "field 'pvv_pl_12'", PicVideoView.class);
    target.pvv_pl_13 = Utils.findRequiredViewAsType(source, R.id.pvv_pl_13, "field 'pvv_pl_13'", PicVideoView.class);
  }

  @Override
  public void unbind() {
    EmptyLoadingView target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvv_pl_1 = null;
    target.pvv_pl_2 = null;
    target.pvv_pl_3 = null;
    target.pvv_pl_4 = null;
    target.pvv_pl_12 = null;
    target.pvv_pl_13 = null;
  }
}
