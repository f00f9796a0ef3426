/*
 * Runs a delete for CarListActivity. It shows the loading view, subscribes to the model's
 * observable tied to the activity lifecycle, and passes the bean along with the server's success
 * flag to deleteResult. The loading view is dismissed on next, on error and on complete.
 */
package com.belmevel.wms.ui.mine.car.list;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CarListPresenter extends BasePresenter<CarListActivity, CarListModel> implements CarListContract.Presenter {

    @Override
    public void init() {
        mModel = new CarListModel();
    }

    @Override
    public void delete(CarBean bean) {
        mView.showLoadingView();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so later
        // emissions never reach a dead view.
        mModel.delete(bean).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // This cast depends on CarListModel's JsonHandler producing an ObjectResponse.
                ObjectResponse objectResponse = (ObjectResponse) o;
                mView.deleteResult(bean, objectResponse.success);
                mView.dismissLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                // On error deleteResult is not called, so the row stays and no delete snackbar
                // appears.
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }
}
