/*
 * Runs the vehicle requests for CarEditActivity: each action shows the loading view, subscribes to
 * the matching CarEditModel call bound to the activity's lifetime, closes the loading view when a
 * result or an error arrives, and reports back to the view. init must run first because it creates
 * mModel.
 */
package com.belmevel.wms.ui.mine.car.edit;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CarEditPresenter extends BasePresenter<CarEditActivity, CarEditModel> implements CarEditContract.Presenter {
    @Override
    public void init() {
        mModel = new CarEditModel();
    }

    @Override
    public void add(CarBean bean) {
        mView.showLoadingView();
        mModel.add(bean)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        ObjectResponse objectResponse = (ObjectResponse) o;
                        // add and edit report back the bean that was sent, not the response data,
                        // so the view gets its own object with only the server's success flag.
                        mView.saveResult(objectResponse.success, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the screen stays open with the failure message.
                        mView.dismissLoadingView();
                        mView.saveResult(false, bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void edit(CarBean bean) {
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
                        ObjectResponse objectResponse = (ObjectResponse) o;
                        mView.saveResult(objectResponse.success, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        // As in add, a failed request counts as an unsuccessful save, so the view
                        // shows its failure message.
                        mView.saveResult(false, bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get(CarBean bean) {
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
                        ObjectResponse objectResponse = (ObjectResponse) o;
                        // Unlike add and edit, get passes on the server's CarBean so the view can
                        // replace its copy; the cast expects data to hold a CarBean.
                        mView.getResult(objectResponse.success, (CarBean) objectResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed get sends no getResult, so the view keeps the bean it already
                        // had.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
