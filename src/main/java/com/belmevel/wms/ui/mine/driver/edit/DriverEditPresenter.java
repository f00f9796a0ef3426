/*
 * Runs the driver form's requests and reports back to DriverEditActivity, with init creating the
 * model. add, edit and get each show the loading view and subscribe to the model's observable,
 * bound to the activity's lifecycle so it stops at DESTROY. They hide the loading view in onNext
 * or onError. add and edit pass the response's success flag and the sent bean to saveResult, while
 * get passes the returned record to getResult.
 */
package com.belmevel.wms.ui.mine.driver.edit;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DriverEditPresenter extends BasePresenter<DriverEditActivity, DriverEditModel> implements DriverEditContract.Presenter {

    @Override
    public void init() {
        mModel = new DriverEditModel();
    }

    @Override
    public void add(DriverBean driverBean) {
        mView.showLoadingView();
        // bindUntilEvent(DESTROY) ends the subscription once the activity is destroyed, so later
        // responses reach no callback.
        mModel.add(driverBean)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast relies on the model's JsonHandler having produced an
                        // ObjectResponse.
                        ObjectResponse response = (ObjectResponse) o;
                        // Reports the bean that was sent, not a bean from the response.
                        mView.saveResult(response.success, driverBean);
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        // Any network or parsing error counts as a failed save.
                        mView.saveResult(false, driverBean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void edit(DriverBean driverBean) {
        mView.showLoadingView();
        mModel.edit(driverBean)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        ObjectResponse response = (ObjectResponse) o;
                        mView.saveResult(response.success, driverBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        // As in add, an error is reported as a failed save.
                        mView.saveResult(false, driverBean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get(DriverBean bean) {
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
                        ObjectResponse<DriverBean> response = (ObjectResponse) o;
                        // getResult receives data alongside the flag and uses the data only when
                        // success is true.
                        mView.getResult(response.success, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch only hides the loading view; getResult is not called, so
                        // the activity keeps the bean it was given.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
