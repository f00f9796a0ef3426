/*
 * Declares the three roles of the vehicle edit screen: Presenter actions that take a CarBean, View
 * callbacks that report success with a bean, and Model requests that return an untyped
 * Observable<Object> for the presenter to cast.
 */
package com.belmevel.wms.ui.mine.car.edit;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.CarBean;

import io.reactivex.Observable;

public class CarEditContract {
    interface Presenter {
        void add(CarBean bean);

        void edit(CarBean bean);

        void get(CarBean bean);
    }

    interface View extends IBaseView {

        void saveResult(boolean result, CarBean bean);

        void getResult(boolean result, CarBean bean);

    }

    interface Model extends IBaseModel {

        Observable<Object> add(CarBean bean);

        Observable<Object> edit(CarBean bean);

        Observable<Object> get(CarBean bean);

    }
}
