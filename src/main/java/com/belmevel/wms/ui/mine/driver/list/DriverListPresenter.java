/*
 * Runs a driver delete for DriverListActivity: it shows the loading view, subscribes to the
 * model's request bound to the activity's lifetime, and passes the reply's success flag, or false
 * on error, to deleteResult. mModel is set only in init, so delete needs init to have run first.
 */
package com.belmevel.wms.ui.mine.driver.list;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DriverListPresenter extends BasePresenter<DriverListActivity, DriverListModel> implements DriverListContract.Presenter {

    @Override
    public void init() {
        mModel = new DriverListModel();
    }

    @Override
    public void delete(DriverBean driverBean) {
        mView.showLoadingView();
        // Binding until DESTROY ends the subscription when the activity is destroyed, so no
        // callback reaches a destroyed view.
        mModel.delete(driverBean).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The cast holds because the model parses replies as ObjectResponse<String>.
                ObjectResponse<String> response = (ObjectResponse<String>) o;
                mView.deleteResult(driverBean, response.success);
                mView.dismissLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                // On error the row stays and the failure snackbar is shown.
                mView.dismissLoadingView();
                mView.deleteResult(driverBean, false);
            }

            @Override
            public void onComplete() {
                // After a normal reply the loading view is dismissed both in onNext and here.
                mView.dismissLoadingView();
            }
        });
    }
}
