/*
 * Connects ContainerView to its layout: the two-argument constructor looks up each required view
 * by id in source, checks its type and assigns it to the matching field, and unbind clears the
 * same fields. The one-argument form uses the view itself as source. Calling unbind a second time
 * throws IllegalStateException, because the first call nulls target.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class ContainerView_ViewBinding implements Unbinder {
  private ContainerView target;

  public ContainerView_ViewBinding(ContainerView target) {
    this(target, target);
  }

  /**
   * Every lookup is required, so a layout lacking one of these ids, or holding a different view
   * type under it, fails here with a message naming the field.
   */
  public ContainerView_ViewBinding(ContainerView target, View source) {
    this.target = target;

    target.ed_waybill_no = Utils.findRequiredViewAsType(source, R.id.ed_waybill_no, "field 'ed_waybill_no'", EditText.class);
    target.ed_container_no1 = Utils.findRequiredViewAsType(source, R.id.ed_container_no1, "field 'ed_container_no1'", EditText.class);
    target.ed_container_no2 = Utils.findRequiredViewAsType(source, R.id.ed_container_no2, "field 'ed_container_no2'", EditText.class);
    target.pvv_vc1_1 = Utils.findRequiredViewAsType(source, R.id.pvv_vc1_1, "field 'pvv_vc1_1'", PicVideoView.class);
    target.pvv_vc1_2 = Utils.findRequiredViewAsType(source, R.id.pvv_vc1_2, "field 'pvv_vc1_2'", PicVideoView.class);
    target.pvv_vc1_3 = Utils.findRequiredViewAsType(source, R.id.pvv_vc1_3, "field 'pvv_vc1_3'", PicVideoView.class);
    target.pvv_vc1_4 = Utils.findRequiredViewAsType(source, R.id.pvv_vc1_4, "field 'pvv_vc1_4'", PicVideoView.class);
    target.pvv_vc2_1 = Utils.findRequiredViewAsType(source, R.id.pvv_vc2_1, "field 'pvv_vc2_1'", PicVideoView.class);
    target.pvv_vc2_2 = Utils.findRequiredViewAsType(source, R.id.pvv_vc2_2, "field 'pvv_vc2_2'", PicVideoView.class);
    target.pvv_vc2_3 = Utils.findRequiredViewAsType(source, R.id.pvv_vc2_3, "field 'pvv_vc2_3'", PicVideoView.class);
    target.pvv_vc2_4 = Utils.findRequiredViewAsType(source, R.id.pvv_vc2_4, "field 'pvv_vc2_4'", PicVideoView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.weightView_1 = Utils.findRequiredViewAsType(source, R.id.weightView_1, "field 'weightView_1'", WeightView.class);
    target.weightView_2 = Utils.findRequiredViewAsType(source, R.id.weightView_2, "field 'weightView_2'", WeightView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContainerView target = this.target;
    // target doubles as the bound flag; it is cleared before the fields so a second call reaches
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any ContainerView method that touches these fields meets null.
    target.ed_waybill_no = null;
    target.ed_container_no1 = null;
    target.ed_container_no2 = null;
    target.pvv_vc1_1 = null;
    target.pvv_vc1_2 = null;
    target.pvv_vc1_3 = null;
    target.pvv_vc1_4 = null;
    target.pvv_vc2_1 = null;
    target.pvv_vc2_2 = null;
    target.pvv_vc2_3 = null;
    target.pvv_vc2_4 = null;
    target.checkbox = null;
    target.ll_container = null;
    target.weightView_1 = null;
    target.weightView_2 = null;
    target.ll_parent = null;
  }
}
