/*
 * Copies the four views out of the inflated layout into the fragment's fields and clears them
 * again on unbind. The fragment's fields stay null until this constructor has run.
 */
package com.belmevel.wms.ui.dispatch;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;
import com.belmevel.wms.ui.widget.tablayout.SlidingTabLayout;

public class DispatchFragment_ViewBinding implements Unbinder {
  private DispatchFragment target;

  public DispatchFragment_ViewBinding(DispatchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from the layout or has another view type, so
    // a changed layout shows up here at bind time.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager2'", ViewPager2.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    DispatchFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.slidingTabLayout = null;
    target.viewPager2 = null;
    target.searchView = null;
  }
}
