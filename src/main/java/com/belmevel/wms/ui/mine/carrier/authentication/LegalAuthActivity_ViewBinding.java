/*
 * Connects LegalAuthActivity's two image views and save button to its fields, sends save clicks to
 * onClick, and clears all of it in unbind. The lookups run against the given root, so the layout
 * must already be set.
 */
package com.belmevel.wms.ui.mine.carrier.authentication;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class LegalAuthActivity_ViewBinding implements Unbinder {
  private LegalAuthActivity target;

  private View btnSaveView;

  public LegalAuthActivity_ViewBinding(LegalAuthActivity target) {
    // Uses the window's decor view as the root that holds every view to find.
    this(target, target.getWindow().getDecorView());
  }

  public LegalAuthActivity_ViewBinding(final LegalAuthActivity target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or has the wrong view type.
    target.pvv_id_card_front = Utils.findRequiredViewAsType(source, R.id.pvv_id_card_front, "field 'pvv_id_card_front'", PicVideoView.class);
    target.pvv_id_card_back = Utils.findRequiredViewAsType(source, R.id.pvv_id_card_back, "field 'pvv_id_card_back'", PicVideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    // Held so unbind can remove the click listener.
    btnSaveView = view;
    // Debouncing stops a fast double tap from finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LegalAuthActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvv_id_card_front = null;
    target.pvv_id_card_back = null;
    target.btn_save = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
