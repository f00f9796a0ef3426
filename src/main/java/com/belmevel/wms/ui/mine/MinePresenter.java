/*
 * Drives the personal screen of a fragment: each action calls the matching MineModel request, ties
 * the stream to the fragment's lifetime and hands the unwrapped response back to the view. init
 * must run before any action because it creates mModel, which every action dereferences.
 * uploadFile, saveStaff and logout open the loading view before the request and close it on a
 * result or an error; getStaff opens no loading view.
 */
package com.belmevel.wms.ui.mine;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.StaffBean;
import com.belmevel.wms.data.base.BaseResponse;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MinePresenter extends BasePresenter<MineFragment, MineModel> implements MineContract.Presenter {

    @Override
    public void init() {
        mModel = new MineModel();
    }

    @Override
    public void getStaff() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so no
        // callback reaches a destroyed view; a request still running at that point gets neither
        // onNext nor onError.
        mModel.getStaff()
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The model emits an untyped Object; it is cast to ObjectResponse with a
                        // StaffBean in data, and the success flag is passed on as received
                        // alongside that data.
                        ObjectResponse objectResponse = (ObjectResponse) o;
                        mView.getStaffResult((StaffBean) objectResponse.data, objectResponse.success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs the stack trace; getStaffResult is not
                        // called.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void uploadFile(String filePath) {
        mView.showLoadingView();
        mModel.uploadFile(filePath)
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The loading view opened in uploadFile is closed here on a result and in
                        // onError on a failure.
                        mView.dismissLoadingView();
                        ObjectResponse objectResponse = (ObjectResponse) o;
                        // The cast expects data to hold a FileInfoBean describing the uploaded
                        // file.
                        mView.uploadFileResult((FileInfoBean) objectResponse.data, objectResponse.success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view gets no uploadFileResult call, only the closed loading
                        // view and a logged trace.
                        mView.dismissLoadingView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void saveStaff(StaffBean bean) {
        mView.showLoadingView();
        mModel.saveStaff(bean)
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        ObjectResponse objectResponse = (ObjectResponse) o;
                        mView.saveStaffResult((StaffBean) objectResponse.data, objectResponse.success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        // Unlike uploadFile, a failure is reported to the view as (null, false),
                        // so a network error reaches the same callback as a rejected save.
                        mView.saveStaffResult(null, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void logout() {
        mView.showLoadingView();
        mModel.logout()
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        // Logout carries no data, so the response is read as a plain BaseResponse
                        // and only its success flag reaches the view.
                        BaseResponse baseResponse = (BaseResponse) o;
                        mView.logoutResult(baseResponse.success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No logoutResult is sent on error; the view only sees the loading view
                        // close.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
