/*
 * Defines the delete flow of the vehicle list. The model issues the request, the presenter runs
 * it, and the view gets the same bean back together with a success flag.
 */
package com.belmevel.wms.ui.mine.car.list;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.CarBean;

import io.reactivex.Observable;

public class CarListContract {
    interface Model extends IBaseModel {
        Observable<Object> delete(CarBean bean);
    }

    interface View extends IBaseView {
        void deleteResult(CarBean bean,boolean success);
    }

    interface Presenter {
        void delete(CarBean bean);
    }
}
