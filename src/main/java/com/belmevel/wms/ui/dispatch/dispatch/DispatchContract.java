/*
 * Defines the three-part contract for the dispatch screen: the model issues four dispatch requests
 * as Observables, the presenter triggers them, and the view receives each outcome as a success
 * flag plus the parsed bean.
 */
package com.belmevel.wms.ui.dispatch.dispatch;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.ScheduleBean;

import io.reactivex.Observable;

public class DispatchContract {
    interface Model extends IBaseModel {
        Observable<Object> get(Integer id);
        Observable<Object> finish(ScheduleBean scheduleBean);
        Observable<Object> submit(ScheduleBean scheduleBean);
        Observable<Object> validateCar(String no);
    }

    /**
     * Each callback pairs with one request; the flag is the server response's success field and
     * the bean is that response's data.
     */
    interface View extends IBaseView {
        void getResult(boolean result, ScheduleBean scheduleBean);
        void finishResult(boolean result, ScheduleBean scheduleBean);
        void submitResult(boolean result, ScheduleBean scheduleBean);
        void validateCar(boolean result, CarBean carBean);
    }

    interface Presenter {
        void get(Integer id);
        void finish(ScheduleBean bean);
        void submit(ScheduleBean bean);
        void validateCar(String no);
    }
}
