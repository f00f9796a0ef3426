/*
 * Connects CarListActivity to its layout. The recycler, the add button and the search view are
 * found by id and written into the activity's package-private fields, and clicks on the add button
 * are forwarded to onClick. unbind undoes all of this and may run only once.
 */
package com.belmevel.wms.ui.mine.car.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  /**
   * The add button is kept here so that unbind can detach its click listener.
   */
  private View viewBtnAdd;

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target) {
    // When no root view is given, the window's decor view is used as the root that ids are looked
    // up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarListActivity_ViewBinding(final CarListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", CarListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", AppCompatButton.class);
    viewBtnAdd = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on add does not
    // open two editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btn_add = null;
    target.searchView = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
