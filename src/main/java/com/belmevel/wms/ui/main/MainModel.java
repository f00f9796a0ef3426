/*
 * Model for the main screen. Its loadData makes no request.
 */
package com.belmevel.wms.ui.main;

import io.reactivex.Observable;

public class MainModel implements MainContract.Model{
    @Override
    public Observable<Object> loadData() {
        return null;
    }
}
