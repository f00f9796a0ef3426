/*
 * Defines the delete round trip for the carrier list: the model returns the request as an
 * Observable, the presenter starts it, and the view gets the bean back with a success flag.
 */
package com.belmevel.wms.ui.mine.carrier.list;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.CarrierBean;

import io.reactivex.Observable;

public class CarrierListContract {

    interface Model extends IBaseModel {

        Observable<Object> delete(CarrierBean bean);

    }

    interface View extends IBaseView {

        void deleteResult(CarrierBean bean, boolean success);
    }

    interface Presenter {

        void delete(CarrierBean bean);
    }

}
