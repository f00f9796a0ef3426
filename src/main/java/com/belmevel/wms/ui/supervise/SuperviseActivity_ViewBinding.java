/*
 * Connects SuperviseActivity's three @BindView fields to their views by id, and unbind clears them
 * again. The one-argument constructor searches the window's decor view. unbind sets the fields to
 * null and can only be called once.
 */
package com.belmevel.wms.ui.supervise;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.tablayout.SlidingTabLayout;

public class SuperviseActivity_ViewBinding implements Unbinder {
  private SuperviseActivity target;

  @UiThread
  public SuperviseActivity_ViewBinding(SuperviseActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseActivity_ViewBinding(SuperviseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperviseActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.slidingTabLayout = null;
    target.viewPager2 = null;
  }
}
