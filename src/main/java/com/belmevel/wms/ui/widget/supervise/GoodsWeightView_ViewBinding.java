/*
 * Binds the four view fields of a GoodsWeightView to their layout ids and clears them again on
 * unbind. The one-argument constructor searches the view's own hierarchy, and
 * findRequiredViewAsType throws if an id is missing or has the wrong type.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;

public class GoodsWeightView_ViewBinding implements Unbinder {
    private GoodsWeightView target;

    public GoodsWeightView_ViewBinding(GoodsWeightView target) {
        this(target, target);
    }

    public GoodsWeightView_ViewBinding(GoodsWeightView target, View source) {
        this.target = target;

        target.pvv_pound_list1 = Utils.findRequiredViewAsType(source, R.id.pvv_pound_list1, "field 'pvv_pound_list1'", PicVideoView.class);
        target.weightView_pound_list_1 = Utils.findRequiredViewAsType(source, R.id.weightView_pound_list_1, "field 'weightView_pound_list_1'", WeightView.class);
        target.ed_weight = Utils.findRequiredViewAsType(source, R.id.ed_weight, "field 'ed_weight'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsWeightView target = this.target;
        // Unbinding is allowed once; because target is nulled on the first call, a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvv_pound_list1 = null;
        target.weightView_pound_list_1 = null;
        target.ed_weight = null;
        target.tv_title = null;
    }
}
