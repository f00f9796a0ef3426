/*
 * Binds SelectDriverActivity's list, search and save views by id and routes save-button clicks to
 * its onClick; unbind undoes all of it. The one-argument constructor searches the window's decor
 * view. Each lookup throws an exception naming the field if the id is missing or the view has
 * another type.
 */
package com.belmevel.wms.ui.mine.driver.select;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.SearchView;

public class SelectDriverActivity_ViewBinding implements Unbinder {
    private SelectDriverActivity target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View btnSaveView;

    public SelectDriverActivity_ViewBinding(SelectDriverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectDriverActivity_ViewBinding(final SelectDriverActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SelectDriverListView.class);
        View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
        btnSaveView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap on save reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SelectDriverActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.btn_save = null;
        target.searchView = null;

        // Clears the listener so the button no longer holds the anonymous class that references
        // the activity.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
