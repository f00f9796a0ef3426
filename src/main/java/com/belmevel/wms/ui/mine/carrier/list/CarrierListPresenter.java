/*
 * Runs a carrier delete for the list screen. It shows a loading view, subscribes to the model's
 * request, and reports the result to the activity through deleteResult. The loading view is
 * dismissed on the value, error and completion paths. The bean given to delete is the same one
 * passed back, so the activity can remove exactly that row.
 */
package com.belmevel.wms.ui.mine.carrier.list;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CarrierListPresenter extends BasePresenter<CarrierListActivity, CarrierListModel> implements CarrierListContract.Presenter {


    @Override
    public void init() {
        mModel = new CarrierListModel();
    }


    @Override
    public void delete(final CarrierBean bean) {
        mView.showLoadingView();
        mModel.delete(bean)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Only the server's success flag decides the outcome, so a reply with
                        // success false is shown as a failure, the same as an error.
                        ObjectResponse response = (ObjectResponse) o;
                        mView.deleteResult(bean, response.success);
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the row stays and the failure is shown.
                        mView.dismissLoadingView();
                        mView.deleteResult(bean, false);
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
