/*
 * Declares the three roles of the driver delete flow: the model returns the delete request as an
 * Observable, the presenter starts it, and the view receives the bean with a success flag.
 */
package com.belmevel.wms.ui.mine.driver.list;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.DriverBean;

import io.reactivex.Observable;

public class DriverListContract {
    interface View extends IBaseView {
        void deleteResult(DriverBean driverBean, boolean success);
    }

    interface Model extends IBaseModel {
        Observable<Object> delete(DriverBean driverBean);
    }

    interface Presenter {
        void delete(DriverBean driverBean);
    }

}
