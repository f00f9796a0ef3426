/*
 * Connects SuperviseStepContainerView's annotated fields to views found under a source view, and
 * routes btn_save clicks to its onClick through a debouncing listener. unbind clears the fields
 * and detaches that listener.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;

public class SuperviseStepContainerView_ViewBinding implements Unbinder {
  private SuperviseStepContainerView target;

  /**
   * Keeps btn_save so unbind can still detach its click listener after the target's field is
   * nulled.
   */
  private View view7f09008e;

  /**
   * Binds using the container itself as the view root.
   */
  public SuperviseStepContainerView_ViewBinding(SuperviseStepContainerView target) {
    this(target, target);
  }

  public SuperviseStepContainerView_ViewBinding(final SuperviseStepContainerView target,
                                                View source) {
    this.target = target;

    target.tv_stepName = Utils.findRequiredViewAsType(source, R.id.tv_stepName, "field 'tv_stepName'", TextView.class);
    target.tv_inName = Utils.findRequiredViewAsType(source, R.id.tv_inName, "field 'tv_inName'", TextView.class);
    target.tv_outName = Utils.findRequiredViewAsType(source, R.id.tv_outName, "field 'tv_outName'", TextView.class);
    // Looked up once as a plain View because it serves both the field and the click hookup. A
    // missing id throws with this description.
    View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view7f09008e = view;
    // A click that follows another before the main thread has re-enabled clicks is dropped, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fl_currentStep = Utils.findRequiredViewAsType(source, R.id.fl_currentStep, "field 'fl_currentStep'", FrameLayout.class);
    target.ll_outStep = Utils.findRequiredViewAsType(source, R.id.ll_outStep, "field 'll_outStep'", LinearLayout.class);
    target.ll_inStep = Utils.findRequiredViewAsType(source, R.id.ll_inStep, "field 'll_inStep'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuperviseStepContainerView target = this.target;
    // The target reference is cleared first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_stepName = null;
    target.tv_inName = null;
    target.tv_outName = null;
    target.btn_save = null;
    target.fl_currentStep = null;
    target.ll_outStep = null;
    target.ll_inStep = null;

    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
  }
}
