/*
 * Binds NoNetWorkActivity's connect button by finding it in the given root view and storing it in
 * btn_connect. Its clicks are routed through a debouncing listener to onClickView. unbind clears
 * the field and detaches the listener, and a second call throws IllegalStateException because the
 * target is nulled on the first.
 */
package com.belmevel.wms.ui.base;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;

public class NoNetWorkActivity_ViewBinding implements Unbinder {
  private NoNetWorkActivity target;

  /**
   * The bound button is kept so that unbind can detach its click listener.
   */
  private View view7f090089;

  @UiThread
  public NoNetWorkActivity_ViewBinding(NoNetWorkActivity target) {
    // Without an explicit root, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoNetWorkActivity_ViewBinding(final NoNetWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btn_connect' and method 'onClickView'");
    target.btn_connect = Utils.castView(view, R.id.btn_connect, "field 'btn_connect'", Button.class);
    view7f090089 = view;
    // The debouncing listener ignores clicks that follow one another too quickly before forwarding
    // to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoNetWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field is cleared, so repeated unbind calls hit the check
    // above.
    this.target = null;

    target.btn_connect = null;

    view7f090089.setOnClickListener(null);
    view7f090089 = null;
  }
}
