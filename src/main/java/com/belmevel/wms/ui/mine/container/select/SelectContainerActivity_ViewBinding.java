/*
 * Connects SelectContainerActivity's annotated fields to views in its layout and routes
 * save-button clicks to the activity's onClick. The constructor looks up each view by id and fails
 * if one is missing. It keeps the button so unbind can later detach its listener. unbind clears
 * the fields and may run only once.
 */
package com.belmevel.wms.ui.mine.container.select;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;

public class SelectContainerActivity_ViewBinding implements Unbinder {
    private SelectContainerActivity target;

    private View view2131296398;

    @UiThread
    public SelectContainerActivity_ViewBinding(SelectContainerActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectContainerActivity_ViewBinding(final SelectContainerActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SelectContainerListView.class);
        // Fetched as a plain View first because the same view is used both for the field cast and
        // for the click listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
        view2131296398 = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // accepted, then forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SelectContainerActivity target = this.target;
        // A second unbind is rejected, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.btn_save = null;
        target.searchView = null;

        // Removing the listener drops the button's reference to the activity.
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
    }
}
