package com.belmevel.lib.base.ui.base;

/**
 * A presenter: the screen sets mView before init(), which creates mModel.
 */
public abstract class LibBasePresenter<V extends IBaseView, M extends IBaseModel> {
    public V mView;
    public M mModel;

    public abstract void init();
}
