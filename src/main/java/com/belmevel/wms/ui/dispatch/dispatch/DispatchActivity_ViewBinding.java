/*
 * Connects DispatchActivity's annotated fields and its click handler to the views of its layout.
 * The constructor finds each view by id under the source view, casts the ones declared as specific
 * widgets, and gives seven clickable views a debouncing listener that forwards to target.onClick.
 * It keeps references to those seven views so that unbind can detach their listeners. unbind nulls
 * the activity's fields and may run only once.
 */
package com.belmevel.wms.ui.dispatch.dispatch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.DispatchView;
import com.belmevel.wms.ui.widget.KeyValueView;

public class DispatchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where it also serves as the already-unbound marker.
   */
  private DispatchActivity target;

  /**
   * These seven holders are kept only so that unbind can remove each listener.
   */
  private View tvRightView;

  private View layoutMonitorView;

  private View btnSelectCarrierView;

  /**
   * btn_selectDriver, btn_selectCarNo, btn_selectContainerCode and btn_commit have no activity
   * field, so these holders are their only references here.
   */
  private View btnSelectDriverView;

  private View btnSelectCarNoView;

  private View btnSelectContainerCodeView;

  private View btnCommitView;

  public DispatchActivity_ViewBinding(DispatchActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DispatchActivity_ViewBinding(final DispatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing, and its description names both the
    // field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a double tap does not open two pickers or send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_monitor, "field 'layout_monitor' and method 'onClick'");
    target.layout_monitor = view;
    layoutMonitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup with a checked cast, so a layout widget of the
    // wrong class fails here rather than on first use.
    target.tv_monitor_count = Utils.findRequiredViewAsType(source, R.id.tv_monitor_count, "field 'tv_monitor_count'", TextView.class);
    target.tv_balance_out_count = Utils.findRequiredViewAsType(source, R.id.tv_balance_out_count, "field 'tv_balance_out_count'", TextView.class);
    target.tv_balance_in_count = Utils.findRequiredViewAsType(source, R.id.tv_balance_in_count, "field 'tv_balance_in_count'", TextView.class);
    target.tv_finish_count = Utils.findRequiredViewAsType(source, R.id.tv_finish_count, "field 'tv_finish_count'", TextView.class);
    target.keyValueView = Utils.findRequiredViewAsType(source, R.id.keyValueView, "field 'keyValueView'", KeyValueView.class);
    target.keyValueView1 = Utils.findRequiredViewAsType(source, R.id.keyValueView1, "field 'keyValueView1'", KeyValueView.class);
    target.dispatchView = Utils.findRequiredViewAsType(source, R.id.dispatchView, "field 'dispatchView'", DispatchView.class);
    target.layout_submit_out_schedule = Utils.findRequiredViewAsType(source, R.id.layout_submit_out_schedule, "field 'layout_submit_out_schedule'", LinearLayout.class);
    target.tv_carrier = Utils.findRequiredViewAsType(source, R.id.tv_carrier, "field 'tv_carrier'", TextView.class);
    target.tv_diver = Utils.findRequiredViewAsType(source, R.id.tv_diver, "field 'tv_diver'", TextView.class);
    target.tv_carNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tv_carNo'", TextView.class);
    target.tv_container_code = Utils.findRequiredViewAsType(source, R.id.tv_container_code, "field 'tv_container_code'", TextView.class);
    target.img_car_check = Utils.findRequiredViewAsType(source, R.id.img_car_check, "field 'img_car_check'", ImageView.class);
    target.ed_waybill_code = Utils.findRequiredViewAsType(source, R.id.ed_waybill_code, "field 'ed_waybill_code'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_selectCarrier, "field 'btn_selectCarrier' and method 'onClick'");
    target.btn_selectCarrier = view;
    btnSelectCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is bound for this button; only its click goes to onClick.
    view = Utils.findRequiredView(source, R.id.btn_selectDriver, "method 'onClick'");
    btnSelectDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_selectCarNo, "method 'onClick'");
    btnSelectCarNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_selectContainerCode, "method 'onClick'");
    btnSelectContainerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DispatchActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so that it no longer holds its views after unbinding.
    target.tv_right = null;
    target.layout_monitor = null;
    target.tv_monitor_count = null;
    target.tv_balance_out_count = null;
    target.tv_balance_in_count = null;
    target.tv_finish_count = null;
    target.keyValueView = null;
    target.keyValueView1 = null;
    target.dispatchView = null;
    target.layout_submit_out_schedule = null;
    target.tv_carrier = null;
    target.tv_diver = null;
    target.tv_carNo = null;
    target.tv_container_code = null;
    target.img_car_check = null;
    target.ed_waybill_code = null;
    target.smartRefreshLayout = null;
    target.btn_selectCarrier = null;

    // Each listener refers to the activity as target; removing the listeners stops later clicks
    // from reaching onClick.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    layoutMonitorView.setOnClickListener(null);
    layoutMonitorView = null;
    btnSelectCarrierView.setOnClickListener(null);
    btnSelectCarrierView = null;
    btnSelectDriverView.setOnClickListener(null);
    btnSelectDriverView = null;
    btnSelectCarNoView.setOnClickListener(null);
    btnSelectCarNoView = null;
    btnSelectContainerCodeView.setOnClickListener(null);
    btnSelectContainerCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
