/*
 * Butter Knife binding for MineFragment. It finds views in the fragment's layout and assigns seven
 * of them to fields. It also gives eleven views a debouncing click listener, and every one of
 * these listeners calls MineFragment.onClick with the clicked view. The clickable views are kept
 * in fields only so that unbind can detach their listeners. Each lookup is required, so a layout
 * that lacks any of these ids fails while the binding is built, and the message names the field or
 * method.
 */
package com.belmevel.wms.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belmevel.wms.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * These references to the clickable views exist only so unbind can remove their listeners.
   */
  private View avatarClickView;
  private View setClickView;
  private View checkUpdateClickView;
  private View shareClickView;
  private View diverManagerClickView;
  private View containerClickView;
  private View carManagerClickView;
  private View carrierManagerClickView;
  private View logoutClickView;
  private View changePwdClickView;
  private View directionClickView;

  /**
   * There is only a two-argument constructor, so the caller must pass the root view to search.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an AppBarLayout. The quoted text is used only
    // in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    // The lookup and the cast are separate steps because the same view serves both as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
    target.img_avatar = Utils.castView(view, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    avatarClickView = view;
    // Butter Knife's debouncing listener ignores a click that comes before the previous click's
    // re-enable has run. The guard is shared across these listeners, so quick taps on two views
    // give only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_set, "field 'img_set' and method 'onClick'");
    target.img_set = Utils.castView(view, R.id.img_set, "field 'img_set'", ImageView.class);
    setClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_name and tv_phone are bound as fields only, with no click handler.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'tv_check_update' and method 'onClick'");
    target.tv_check_update = Utils.castView(view, R.id.tv_check_update, "field 'tv_check_update'", TextView.class);
    checkUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here on have a click handler but no field in the fragment, which is why the
    // message names only the method.
    view = Utils.findRequiredView(source, R.id.tv_diver_manager, "method 'onClick'");
    diverManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_container, "method 'onClick'");
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_manager, "method 'onClick'");
    carManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carrier_manager, "method 'onClick'");
    carrierManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changePwd, "method 'onClick'");
    changePwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direction, "method 'onClick'");
    directionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // The bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding onto views after they are released.
    target.appBarLayout = null;
    target.img_avatar = null;
    target.img_set = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_check_update = null;
    target.tv_share = null;

    // Each listener captures target, so removing the listeners and dropping the view references
    // breaks every link back to the fragment.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    setClickView.setOnClickListener(null);
    setClickView = null;
    checkUpdateClickView.setOnClickListener(null);
    checkUpdateClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    diverManagerClickView.setOnClickListener(null);
    diverManagerClickView = null;
    containerClickView.setOnClickListener(null);
    containerClickView = null;
    carManagerClickView.setOnClickListener(null);
    carManagerClickView = null;
    carrierManagerClickView.setOnClickListener(null);
    carrierManagerClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    changePwdClickView.setOnClickListener(null);
    changePwdClickView = null;
    directionClickView.setOnClickListener(null);
    directionClickView = null;
  }
}
