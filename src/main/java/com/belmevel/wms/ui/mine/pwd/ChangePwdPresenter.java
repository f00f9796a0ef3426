/*
 * Runs a password change for ChangePwdActivity. It shows the loading view, posts the old and new
 * passwords through ChangePwdModel, and hides the loading view again on an answer or on an error.
 */
package com.belmevel.wms.ui.mine.pwd;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.PasswordBean;
import com.belmevel.wms.data.base.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Posts the password change and drives the loading indicator around it.
 */
public class ChangePwdPresenter extends BasePresenter<ChangePwdActivity, ChangePwdModel> implements ChangePwdContract.Presenter {

    @Override
    public void init() {
        mModel = new ChangePwdModel();
    }

    @Override
    public void updatePwd(String oldPwd, String newPwd) {
        mView.showLoadingView();
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no result
        // reaches a destroyed screen.
        mModel.updatePwd(new PasswordBean(oldPwd, newPwd)).compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        // The cast holds because ChangePwdModel parses the answer as BaseResponse.
                        // success then picks between the activity's toast-and-finish and showing
                        // message.
                        BaseResponse response = (BaseResponse) o;
                        mView.updatePwdResult(response.success, response.message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refusal's message was already shown by HttpResponseFunc.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
