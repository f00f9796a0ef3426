/*
 * Connects TrackActivity's bound fields and click handler to the views of its layout, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as the root, so the
 * content view must already be set when it is called. The two-argument constructor looks up each
 * view by id through Utils, which throws when a required view is absent or of the wrong type. It
 * also gives both track buttons a debouncing listener that forwards to the single onClick, where
 * the view id picks the action. unbind clears the fields and both listeners, and throws if it is
 * called a second time.
 */
package com.belmevel.wms.ui.supervise.track;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.DispatchView;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  /**
   * Kept so unbind can detach the listener from btn_track; the next field does the same for
   * btn_track_snapshot.
   */
  private View view2131296404;

  private View view2131296405;

  public TrackActivity_ViewBinding(TrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackActivity_ViewBinding(TrackActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.dispatchView = Utils.findRequiredViewAsType(source, R.id.dispatchView, "field 'dispatchView'", DispatchView.class);
    target.screenShotView = Utils.findRequiredView(source, R.id.screenShotView, "field 'screenShotView'");
    target.img_car_check = Utils.findRequiredViewAsType(source, R.id.img_car_check, "field 'img_car_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_track, "method 'onClick'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_track_snapshot, "method 'onClick'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tv_car = null;
    target.tv_time = null;
    target.dispatchView = null;
    target.screenShotView = null;
    target.img_car_check = null;

    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
