/*
 * Connects SelectCarActivity to its layout. The recycler, the save button and the search view are
 * found by id and assigned to the activity's fields, and clicks on save are forwarded to onClick.
 * unbind clears the fields and the listener, and may run only once.
 */
package com.belmevel.wms.ui.mine.car.select;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;

public class SelectCarActivity_ViewBinding implements Unbinder {
  private SelectCarActivity target;

  /**
   * The save button is kept so that unbind can remove its click listener.
   */
  private View viewBtnSave;

  @UiThread
  public SelectCarActivity_ViewBinding(SelectCarActivity target) {
    // With no root view given, ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarActivity_ViewBinding(final SelectCarActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SelectCarListView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
    viewBtnSave = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on save does not
    // finish the activity twice.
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
    SelectCarActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btn_save = null;
    target.searchView = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
