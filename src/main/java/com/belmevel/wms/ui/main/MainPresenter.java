/*
 * Presenter for MainActivity. init supplies the MainModel that is stored in the inherited mModel
 * field.
 */
package com.belmevel.wms.ui.main;

import com.belmevel.wms.base.BasePresenter;

public class MainPresenter extends BasePresenter<MainActivity,MainModel> implements MainContract.Presenter {
    @Override
    public void init() {
        mModel = new MainModel();
    }
    @Override
    public void loadData() {

    }
}
