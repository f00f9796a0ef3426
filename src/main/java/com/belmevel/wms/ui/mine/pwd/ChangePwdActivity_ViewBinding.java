/*
 * Binds ChangePwdActivity to its layout. It looks up both password fields and the save button,
 * assigns the fields, and routes save taps to onClick through a DebouncingOnClickListener. unbind
 * clears the fields and the click listener and may run only once.
 */
package com.belmevel.wms.ui.mine.pwd;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PwdEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View viewSave;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;
    // Throws, with the quoted field name, when the id is missing from the layout or names a view
    // of another type.
    target.ed_old_pwd = Utils.findRequiredViewAsType(source, R.id.ed_old_pwd, "field 'ed_old_pwd'", PwdEditText.class);
    target.ed_new_pwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'ed_new_pwd'", PwdEditText.class);
    viewSave = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ed_old_pwd = null;
    target.ed_new_pwd = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
