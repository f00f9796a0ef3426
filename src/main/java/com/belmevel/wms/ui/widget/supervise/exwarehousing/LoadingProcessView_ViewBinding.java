/*
 * Connects the five annotated fields of LoadingProcessView to views in its layout by resource id,
 * and clears them again on unbind. LoadingProcessView uses these fields from initView onward, so
 * binding has to happen first.
 */
package com.belmevel.wms.ui.widget.supervise.exwarehousing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.ContainerView;

public class LoadingProcessView_ViewBinding implements Unbinder {
    private LoadingProcessView target;

    public LoadingProcessView_ViewBinding(LoadingProcessView target) {
        // Uses the target view itself as the root that is searched for the child views.
        this(target, target);
    }

    public LoadingProcessView_ViewBinding(LoadingProcessView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the message
        // names the field.
        target.pvv_lp_1 = Utils.findRequiredViewAsType(source, R.id.pvv_lp_1, "field 'pvv_lp_1'", PicVideoView.class);
        target.pvv_lp_2 = Utils.findRequiredViewAsType(source, R.id.pvv_lp_2, "field 'pvv_lp_2'", PicVideoView.class);
        target.pvv_lp_3 = Utils.findRequiredViewAsType(source, R.id.pvv_lp_3, "field 'pvv_lp_3'", PicVideoView.class);
        target.pvv_lp_4 = Utils.findRequiredViewAsType(source, R.id.pvv_lp_4, "field 'pvv_lp_4'", PicVideoView.class);
        target.container_lp = Utils.findRequiredViewAsType(source, R.id.container_lp, "field 'container_lp'", ContainerView.class);
    }

    @Override
    public void unbind() {
        LoadingProcessView target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvv_lp_1 = null;
        target.pvv_lp_2 = null;
        target.pvv_lp_3 = null;
        target.pvv_lp_4 = null;
        target.container_lp = null;
    }
}
