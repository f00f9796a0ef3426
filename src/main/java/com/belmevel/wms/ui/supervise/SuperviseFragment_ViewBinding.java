/*
 * Connects SuperviseFragment's four @BindView fields to views found under a root view supplied by
 * the caller. The only constructor needs that root, usually the fragment's inflated layout. unbind
 * sets the fields to null and throws if it is called a second time, which is why code such as
 * onGetMessage checks searchView for null.
 */
package com.belmevel.wms.ui.supervise;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.tablayout.SlidingTabLayout;

public class SuperviseFragment_ViewBinding implements Unbinder {
  private SuperviseFragment target;

  @UiThread
  public SuperviseFragment_ViewBinding(SuperviseFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has the wrong type, so the
    // layout must contain all four views.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager2'", ViewPager2.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperviseFragment target = this.target;
    // The first unbind sets target to null, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.slidingTabLayout = null;
    target.viewPager2 = null;
    // After this, searchView is null, and SuperviseFragment.onGetMessage uses that to ignore late
    // events.
    target.searchView = null;
  }
}
