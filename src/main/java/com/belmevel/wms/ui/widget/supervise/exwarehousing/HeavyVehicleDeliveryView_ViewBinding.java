/*
 * Binds the three views that HeavyVehicleDeliveryView marks with @BindView by looking up each id
 * under a root view and assigning the typed result to the field. unbind detaches them again and
 * may be called only once.
 */
package com.belmevel.wms.ui.widget.supervise.exwarehousing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.supervise.GoodsWeightView;

public class HeavyVehicleDeliveryView_ViewBinding implements Unbinder {
    private HeavyVehicleDeliveryView target;

    public HeavyVehicleDeliveryView_ViewBinding(HeavyVehicleDeliveryView target) {
        // With one argument, the target view itself is the root searched for the child ids.
        this(target, target);
    }

    public HeavyVehicleDeliveryView_ViewBinding(HeavyVehicleDeliveryView target, View source) {
        this.target = target;
        target.pvv_hvd_1 = Utils.findRequiredViewAsType(source, R.id.pvv_hvd_1, "field 'pvv_hvd_1'", PicVideoView.class);
        target.pvv_hvd_2 = Utils.findRequiredViewAsType(source, R.id.pvv_hvd_2, "field 'pvv_hvd_2'", PicVideoView.class);
        target.goodsWeightView_hvd = Utils.findRequiredViewAsType(source, R.id.goodsWeightView_hvd, "field 'goodsWeightView_hvd'", GoodsWeightView.class);
    }

    @Override
    public void unbind() {
        HeavyVehicleDeliveryView target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.pvv_hvd_1 = null;
        target.pvv_hvd_2 = null;
        target.goodsWeightView_hvd = null;
    }
}
