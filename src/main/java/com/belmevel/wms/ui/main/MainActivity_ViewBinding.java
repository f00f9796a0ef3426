/*
 * Butter Knife binding that finds MainActivity's bottom navigation bar and pager and stores them
 * in its fields, then clears those fields again in unbind. Both lookups are required, so a layout
 * that lacks either id fails while the binding is being built.
 */
package com.belmevel.wms.ui.main;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belmevel.wms.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.ViewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'ViewPager2'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The bindings can be cleared only once. A second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.ViewPager2 = null;
  }
}
