/*
 * Looks up ErrorEditText1's three annotated views by id under a source view and assigns them;
 * unbind sets them back to null. Each lookup throws through butterknife's Utils when the view is
 * missing or of another type.
 */
package com.belmevel.wms.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;

public class ErrorEditText1_ViewBinding implements Unbinder {
  private ErrorEditText1 target;

  @UiThread
  public ErrorEditText1_ViewBinding(ErrorEditText1 target) {
    // The widget is its own source.
    this(target, target);
  }

  @UiThread
  public ErrorEditText1_ViewBinding(ErrorEditText1 target, View source) {
    this.target = target;

    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorEditText1 target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittext = null;
    target.tv_content = null;
    target.group = null;
  }
}
