/*
 * Binds the activity's three @BindView fields by looking up each id in the given root view, the
 * window decor view by default, and checking its type. unbind nulls the fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.belmevel.wms.ui.supervise.taskdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.DispatchView;
import com.belmevel.wms.ui.widget.KeyValueView;
import com.belmevel.wms.ui.widget.supervise.SuperviseStepContainerView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time, naming the field, when the id is absent from the layout or
    // the view has another type.
    target.keyValueView = Utils.findRequiredViewAsType(source, R.id.keyValueView, "field 'keyValueView'", KeyValueView.class);
    target.dispatchView = Utils.findRequiredViewAsType(source, R.id.dispatchView, "field 'dispatchView'", DispatchView.class);
    target.exWarehousingContainerView = Utils.findRequiredViewAsType(source, R.id.exWarehousingContainerView, "field 'exWarehousingContainerView'", SuperviseStepContainerView.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyValueView = null;
    target.dispatchView = null;
    target.exWarehousingContainerView = null;
  }
}
