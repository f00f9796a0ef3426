/*
 * Binds SelectCarrierActivity's list, save button and search view from the layout by id.
 * Save-button clicks go to the activity's onClick through ButterKnife's debouncing listener, which
 * ignores rapid repeat taps. unbind clears the fields and detaches the listener. It works once per
 * binding, because a second call finds target null and throws.
 */
package com.belmevel.wms.ui.mine.carrier.select;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;

public class SelectCarrierActivity_ViewBinding implements Unbinder {
  private SelectCarrierActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view it was set on.
   */
  private View btnSaveView;

  public SelectCarrierActivity_ViewBinding(SelectCarrierActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCarrierActivity_ViewBinding(final SelectCarrierActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SelectCarrierListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SelectCarrierActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btn_save = null;
    target.searchView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
