/*
 * Declares the view, model and presenter roles for the profile edit screen. Both model calls
 * return Observable<Object>, which the presenter casts to the parsed response.
 */
package com.belmevel.wms.ui.mine.person;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.StaffBean;

import io.reactivex.Observable;

public class PersonEditContract {
    interface View extends IBaseView {
        void getStaffSuccess(StaffBean data);

        void saveSuccess();
    }


    interface Model extends IBaseModel {
        Observable<Object> save(StaffBean staffBean);

        Observable<Object> getStaff();
    }

    interface Presenter {
        void save(StaffBean staffBean);

        void getStaff();
    }
}
