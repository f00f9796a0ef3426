/*
 * Declares the three roles of the driver form. The model issues the add, edit and get requests as
 * observables. The presenter exposes the same three calls. The view receives save outcomes through
 * saveResult and fetched records through getResult.
 */
package com.belmevel.wms.ui.mine.driver.edit;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.DriverBean;

import io.reactivex.Observable;

public class DriverEditContract {
    interface Model extends IBaseModel {
        Observable<Object> add(DriverBean driverBean);

        Observable<Object> edit(DriverBean driverBean);

        Observable<Object> get(DriverBean driverBean);

    }

    interface Presenter {
        void add(DriverBean driverBean);

        void edit(DriverBean driverBean);

        void get(DriverBean driverBean);
    }

    interface View extends IBaseView {
        /**
         * Used for both add and edit outcomes.
         */
        void saveResult(boolean success, DriverBean bean);

        void getResult(boolean success, DriverBean bean);
    }
}
