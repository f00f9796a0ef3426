/*
 * Wires CarEditActivity's annotated fields and its save-button click to views found under a root
 * view, and undoes that wiring in unbind. The constructor looks up each required view by id and
 * assigns it to the activity field. The save button is also kept in view7f09008e so that unbind
 * can detach its listener.
 */
package com.belmevel.wms.ui.mine.car.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.ErrorEditText;
import com.belmevel.wms.ui.widget.PicVideoView;

public class CarEditActivity_ViewBinding implements Unbinder {
  private CarEditActivity target;

  private View view7f09008e;

  public CarEditActivity_ViewBinding(CarEditActivity target) {
    // With only the activity given, the window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public CarEditActivity_ViewBinding(final CarEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.ed_carNo = Utils.findRequiredViewAsType(source, R.id.ed_carNo, "field 'ed_carNo'", ErrorEditText.class);
    target.ed_carLengthType = Utils.findRequiredViewAsType(source, R.id.ed_carLengthType, "field 'ed_carLengthType'", ErrorEditText.class);
    target.ed_weight = Utils.findRequiredViewAsType(source, R.id.ed_weight, "field 'ed_weight'", ErrorEditText.class);
    target.pvv_license_front = Utils.findRequiredViewAsType(source, R.id.pvv_license_front, "field 'pvv_license_front'", PicVideoView.class);
    target.pvv_license_back = Utils.findRequiredViewAsType(source, R.id.pvv_license_back, "field 'pvv_license_back'", PicVideoView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f09008e = view;
    // DebouncingOnClickListener ignores further clicks until the current main-thread pass ends,
    // then forwards each accepted click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarEditActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_carNo = null;
    target.ed_carLengthType = null;
    target.ed_weight = null;
    target.pvv_license_front = null;
    target.pvv_license_back = null;

    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
  }
}
