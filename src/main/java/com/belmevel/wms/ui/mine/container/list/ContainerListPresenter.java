/*
 * Sends a delete request while the loading view is shown, bound to the activity until its DESTROY
 * event. It reports the response's success flag to deleteResult together with the same bean. init
 * creates the model and must run first.
 */
package com.belmevel.wms.ui.mine.container.list;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ContainerListPresenter extends
    BasePresenter<ContainerListActivity, ContainerListModel> implements ContainerListContract.Presenter {

  @Override
  public void init() {
    mModel = new ContainerListModel();
  }

  @Override
  public void delete(final ContainerBean bean) {
    mView.showLoadingView();
    mModel.delete(bean)
        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<Object>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(Object o) {
            // The cast holds because ContainerListModel parses replies as ObjectResponse<String>.
            ObjectResponse<String> response = (ObjectResponse<String>) o;
            mView.deleteResult(bean, response.success);
            mView.dismissLoadingView();
          }

          @Override
          public void onError(Throwable e) {
            // A failed request only hides the loading view; deleteResult is not called, so no
            // message is shown.
            mView.dismissLoadingView();
          }

          @Override
          public void onComplete() {
            mView.dismissLoadingView();
          }
        });
  }
}
