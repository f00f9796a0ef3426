/*
 * Fills ContainerListActivity's recyclerview, btn_add and searchView fields from the window's
 * decor view. It sends btn_add clicks to onClick through a debouncing listener. The button view is
 * looked up once and used both for the field and for the click handler. unbind sets the fields to
 * null, detaches the listener and throws if called twice.
 */
package com.belmevel.wms.ui.mine.container.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;

public class ContainerListActivity_ViewBinding implements Unbinder {
  private ContainerListActivity target;

  private View view2131296391;

  public ContainerListActivity_ViewBinding(ContainerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContainerListActivity_ViewBinding(final ContainerListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", ContainerListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    // Checks that the found view is an AppCompatButton before storing it in the field.
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", AppCompatButton.class);
    view2131296391 = view;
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
    ContainerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btn_add = null;
    target.searchView = null;

    // Detaching the listener drops its reference to the activity.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
