/*
 * Links DirectionListActivity's recyclerview field to its view in the layout when constructed, and
 * sets it back to null on unbind. There is no click listener to detach. A second unbind throws.
 */
package com.belmevel.wms.ui.mine.direction;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;

public class DirectionListActivity_ViewBinding implements Unbinder {
    private DirectionListActivity target;

    @UiThread
    public DirectionListActivity_ViewBinding(DirectionListActivity target) {
        // Uses the window's decor view as the root for the lookup, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DirectionListActivity_ViewBinding(DirectionListActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", DirectionListView.class);
    }

    @Override
    public void unbind() {
        DirectionListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
    }
}
