/*
 * Drives the dispatch screen's four server calls, each in the same pattern: show the loading view
 * and run the matching model request bound to the activity's lifecycle. On a response, it
 * dismisses the loading view and hands the success flag and cast payload to the matching view
 * callback. Failures only dismiss the loading view; no view callback is made and no error is
 * shown.
 */
package com.belmevel.wms.ui.dispatch.dispatch;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DispatchPresenter extends BasePresenter<DispatchActivity, DispatchModel> implements DispatchContract.Presenter {

    @Override
    public void init() {
        // Each request method dereferences mModel, so init has to run before any of them.
        mModel = new DispatchModel();
    }

    @Override
    public void get(Integer id) {
        mView.showLoadingView();
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so no
        // callback reaches a destroyed view.
        mModel.get(id).compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        mView.dismissLoadingView();
                        // The cast is needed because the model returns Observable<Object>; casting
                        // data to ScheduleBean relies on the TypeToken used in DispatchModel.get.
                        ObjectResponse response = (ObjectResponse) object;
                        mView.getResult(response.success, (ScheduleBean) response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the request here without calling getResult, so the view
                        // receives no result at all.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void finish(ScheduleBean scheduleBean) {
        mView.showLoadingView();
        // Same flow as get; the ScheduleBean the server returns, not the one sent, goes to
        // finishResult.
        mModel.finish(scheduleBean).compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        mView.dismissLoadingView();
                        ObjectResponse response = (ObjectResponse) object;
                        mView.finishResult(response.success, (ScheduleBean) response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submit(ScheduleBean scheduleBean) {
        mView.showLoadingView();
        // Same flow as finish, reporting through submitResult.
        mModel.submit(scheduleBean).compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        mView.dismissLoadingView();
                        ObjectResponse response = (ObjectResponse) object;
                        mView.submitResult(response.success, (ScheduleBean) response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void validateCar(String no) {
        mView.showLoadingView();
        mModel.validateCar(no).compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        mView.dismissLoadingView();
                        ObjectResponse response = (ObjectResponse) object;
                        // Data is cast to CarBean here, matching the CarBean TypeToken used in
                        // DispatchModel.validateCar.
                        mView.validateCar(response.success, (CarBean) response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other calls, a failed car check leaves validateCar uncalled,
                        // so the view gets no negative result for it.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
