/*
 * Declares the three roles of the task-detail screen: a presenter takes getData from the view, a
 * model returns the request as an Observable, and the view receives the parsed response through
 * getDataSuccess.
 */
package com.belmevel.wms.ui.supervise.taskdetail;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;

import io.reactivex.Observable;

public class TaskDetailContract {
  interface View extends IBaseView {
    void getDataSuccess(ObjectResponse<Object> response);
  }

  interface Presenter  {
    void getData(SuperviseBaseBean baseBean);
  }

  interface Model extends IBaseModel {
    Observable<Object> getData(SuperviseBaseBean baseBean);
  }
}
