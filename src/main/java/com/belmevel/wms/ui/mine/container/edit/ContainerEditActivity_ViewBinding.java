/*
 * Connects ContainerEditActivity to its layout. The one-argument constructor searches the window's
 * decor view, fills ed_container_code, and sends clicks on btn_save to onClick through a
 * debouncing listener. unbind clears both and may run only once.
 */
package com.belmevel.wms.ui.mine.container.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.ErrorEditText;

public class ContainerEditActivity_ViewBinding implements Unbinder {
  private ContainerEditActivity target;

  /**
   * Kept so unbind can detach the click listener from the save button.
   */
  private View view2131296398;

  public ContainerEditActivity_ViewBinding(ContainerEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContainerEditActivity_ViewBinding(final ContainerEditActivity target, View source) {
    this.target = target;

    View view;
    target.ed_container_code = Utils.findRequiredViewAsType(source, R.id.ed_container_code, "field 'ed_container_code'", ErrorEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContainerEditActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_container_code = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
