/*
 * Runs each carrier command against the model and reports the outcome to the activity. It shows a
 * loading view before the request and hides it on the result or error. Each request is tied to the
 * activity lifecycle, so it stops when the activity is destroyed. Add and edit handle results the
 * same way and report the bean that was sent, while get reports the data from the reply. The model
 * these commands use is created in init.
 */
package com.belmevel.wms.ui.mine.carrier.edit;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CarrierEditPresenter extends BasePresenter<CarrierEditActivity, CarrierEditModel> implements CarrierEditContract.Presenter {

    @Override
    public void init() {
        mModel = new CarrierEditModel();
    }

    @Override
    public void add(CarrierBean bean) {
        mView.showLoadingView();
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so later
        // callbacks do not reach a finished screen.
        mModel.add(bean)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        // This cast relies on the model's handler producing
                        // ObjectResponse<CarrierBean>. Any other item type would throw a
                        // ClassCastException here.
                        ObjectResponse<CarrierBean> resp = (ObjectResponse<CarrierBean>) o;
                        // Passes the bean that was sent, not resp.data. Success is decided only by
                        // the reply's flag.
                        mView.saveResult(resp.success, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        // A network or parse failure counts as an unsuccessful save, so the
                        // activity shows its failure message and stays open.
                        mView.saveResult(false, bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void edit(CarrierBean bean) {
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
                        ObjectResponse<CarrierBean> resp = (ObjectResponse<CarrierBean>) o;
                        // Same handling as add: the reply's flag decides success, and the sent
                        // bean is passed back.
                        mView.saveResult(resp.success, bean);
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
    public void get(CarrierBean bean) {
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
                        ObjectResponse<CarrierBean> resp = (ObjectResponse<CarrierBean>) o;
                        // When success is true, resp.data replaces the activity's bean. The
                        // activity ignores it when success is false.
                        mView.getResult(resp.success, resp.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only hides the loading view and does not notify the
                        // activity, so the fields keep whatever they showed before.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
