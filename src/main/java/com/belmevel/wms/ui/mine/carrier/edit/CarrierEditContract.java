/*
 * Declares the three roles of the carrier edit screen. The view receives save and load outcomes,
 * the presenter takes add, edit and get commands with a carrier bean, and the model turns each
 * command into a request stream.
 */
package com.belmevel.wms.ui.mine.carrier.edit;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.CarrierBean;

import io.reactivex.Observable;

public class CarrierEditContract {
    interface View extends IBaseView {
        void saveResult(boolean success, CarrierBean respBean);

        void getResult(boolean success, CarrierBean respBean);
    }

    interface Presenter {
        void add(CarrierBean bean);

        void edit(CarrierBean bean);

        void get(CarrierBean bean);
    }

    interface Model extends IBaseModel {
        /**
         * Items are typed as Object, so callers must cast them to the response type the model's
         * parser produces.
         */
        Observable<Object> add(CarrierBean bean);
        Observable<Object> edit(CarrierBean bean);
        Observable<Object> get(CarrierBean bean);
    }
}
