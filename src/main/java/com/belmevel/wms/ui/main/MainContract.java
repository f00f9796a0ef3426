/*
 * Groups the main screen's View, Presenter and Model interfaces. The presenter's loadData is
 * paired with the view's loadSuccess, and the model exposes its loadData as an Observable.
 */
package com.belmevel.wms.ui.main;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;

import io.reactivex.Observable;

public class MainContract {
    /**
     *  View
     */
    interface View extends IBaseView {
        void loadSuccess();
    }

    /**
     *  Presenter
     */
    interface Presenter {
        void loadData();
    }

    /**
     *  Model
     */
    interface Model extends IBaseModel {
        Observable<Object> loadData();
    }
}
