/*
 * Groups the model, presenter and view interfaces of the container edit screen. The model returns
 * observables for the add, edit and get requests, and the presenter starts them. The view gets
 * saveResult after add or edit and getResult after get.
 */
package com.belmevel.wms.ui.mine.container.edit;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.ContainerBean;

import io.reactivex.Observable;

/**
 * mvp结构
 */
public class ContainerEditContract {
  interface Model extends IBaseModel {
    Observable<Object> add(ContainerBean bean);

    Observable<Object> edit(ContainerBean bean);

    Observable<Object> get(ContainerBean bean);
  }

  interface Presenter {
    void add(ContainerBean bean);

    void edit(ContainerBean bean);

    void get(ContainerBean bean);
  }

  interface View extends IBaseView {
    void saveResult(boolean success, ContainerBean bean);

    void getResult(boolean success, ContainerBean bean);
  }
}
