/*
 * App-level presenter base that binds a view and model type to the library presenter; it adds
 * nothing.
 */
package com.belmevel.wms.base;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.lib.base.ui.base.LibBasePresenter;

public abstract class BasePresenter<V extends IBaseView, M extends IBaseModel> extends LibBasePresenter<V, M> {
}
