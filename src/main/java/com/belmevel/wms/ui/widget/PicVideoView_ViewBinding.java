/*
 * Connects PicVideoView's annotated fields and handlers to the views of its layout and releases
 * them again. The constructor looks up each required view in source, stores it in the target's
 * field, and adds click listeners that forward to target.onClick plus a long-click listener that
 * forwards to target.onLongClick; unbind reverses this and may run only once.
 */
package com.belmevel.wms.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;

public class PicVideoView_ViewBinding implements Unbinder {
  private PicVideoView target;

  private View imgDeleteView;
  private View imgPicView;

  public PicVideoView_ViewBinding(PicVideoView target) {
    // Searches the target view itself for its child views.
    this(target, target);
  }

  public PicVideoView_ViewBinding(final PicVideoView target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'onClick'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'img_pic', method 'onClick', and method 'onLongClick'");
    target.img_pic = Utils.castView(view, R.id.img_pic, "field 'img_pic'", ImageView.class);
    imgPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClick();
        // Returning true consumes the long press so it does not also count as a click.
        return true;
      }
    });
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicVideoView target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_delete = null;
    target.img_pic = null;
    target.img_play = null;

    // Removing the listeners stops the views from holding the target after unbind.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgPicView.setOnClickListener(null);
    imgPicView.setOnLongClickListener(null);
    imgPicView = null;
  }
}
