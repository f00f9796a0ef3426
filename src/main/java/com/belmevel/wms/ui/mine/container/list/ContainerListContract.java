/*
 * Model, presenter and view interfaces of the container list screen, which only deletes. The model
 * returns the delete request, the presenter starts it, and the view gets deleteResult with the
 * bean and the outcome.
 */
package com.belmevel.wms.ui.mine.container.list;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.ContainerBean;

import io.reactivex.Observable;

public class ContainerListContract {
  interface Model extends IBaseModel {
    Observable<Object> delete(ContainerBean bean);
  }

  interface Presenter {
    void delete(ContainerBean bean);
  }

  interface View extends IBaseView  {
    void deleteResult(ContainerBean bean, boolean success);
  }
}
