/*
 * Runs the network calls of the container edit screen. Each method shows the loading view and
 * subscribes to the matching model observable, bound to the activity until its DESTROY event. On a
 * value or an error it hides the loading view and reports to the activity. add and edit report
 * through saveResult with the bean they were given, while get reports through getResult with the
 * bean from the response. init must run before these calls, because it creates the model they use.
 */
package com.belmevel.wms.ui.mine.container.edit;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ContainerEditPresenter extends
    BasePresenter<ContainerEditActivity, ContainerEditModel> implements ContainerEditContract.Presenter {

  @Override
  public void init() {
    mModel = new ContainerEditModel();
  }

  @Override
  public void add(ContainerBean bean) {
    mView.showLoadingView();
    // bindUntilEvent ends the subscription when the activity is destroyed, so no callback reaches
    // a destroyed view.
    mModel.add(bean)
        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<Object>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(Object o) {
            mView.dismissLoadingView();
            // ContainerEditModel parses replies as ObjectResponse<ContainerBean>, which is why
            // this cast holds.
            ObjectResponse<ContainerBean> response = (ObjectResponse<ContainerBean> ) o;
            // Only the response's success flag decides the outcome; the returned data is ignored
            // and the bean that was sent is passed back.
            mView.saveResult(response.success, bean);
          }

          @Override
          public void onError(Throwable e) {
            mView.dismissLoadingView();
            // A network or parsing failure is reported as a failed save.
            mView.saveResult(false, bean);
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void edit(ContainerBean bean) {
    mView.showLoadingView();
    mModel.edit(bean)
        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<Object>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(Object o) {
            mView.dismissLoadingView();
            ObjectResponse<ContainerBean> response = (ObjectResponse<ContainerBean> ) o;
            // As in add, the outcome comes from the success flag and the sent bean is returned.
            mView.saveResult(response.success, bean);
          }

          @Override
          public void onError(Throwable e) {
            mView.dismissLoadingView();
            mView.saveResult(false, bean);
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void get(ContainerBean bean) {
    mView.showLoadingView();
    mModel.get(bean)
        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<Object>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(Object o) {
            mView.dismissLoadingView();
            ObjectResponse<ContainerBean> response = (ObjectResponse<ContainerBean> ) o;
            // Unlike add and edit, the view gets the server's copy, and getResult swaps it in when
            // success is true.
            mView.getResult(response.success, response.data);
          }

          @Override
          public void onError(Throwable e) {
            mView.dismissLoadingView();
            // null is passed here, but getResult ignores the bean when success is false.
            mView.getResult(false, null);
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
