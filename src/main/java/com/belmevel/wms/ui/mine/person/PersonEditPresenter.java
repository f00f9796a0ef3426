/*
 * Runs the two profile requests and reports their results to PersonEditActivity. Each call shows
 * the loading view and subscribes to the model's Observable, bound to the activity's DESTROY event
 * so that a late response is dropped. Loading is dismissed on onNext or onError. Only a response
 * whose success flag is true reaches the view; a false flag or an error just hides loading with no
 * callback, and the screen stays as it was.
 */
package com.belmevel.wms.ui.mine.person;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.StaffBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonEditPresenter extends BasePresenter<PersonEditActivity, PersonEditModel> implements PersonEditContract.Presenter {

    @Override
    public void init() {
        // save and getStaff both use mModel, so they need init to have run first.
        mModel = new PersonEditModel();
    }

    @Override
    public void save(StaffBean staffBean) {
        mView.showLoadingView();
        mModel.save(staffBean).compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    // The Disposable is not kept; cancelling relies on the DESTROY binding above.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        // The cast holds because the model's JsonHandler parses into
                        // ObjectResponse<StaffBean>.
                        ObjectResponse<StaffBean> objectResponse = (ObjectResponse<StaffBean>) o;
                        if (objectResponse.success) {
                            mView.saveSuccess();
                        }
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
    public void getStaff() {
        mView.showLoadingView();
        mModel.getStaff().compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        ObjectResponse<StaffBean> objectResponse = (ObjectResponse<StaffBean>) o;
                        if (objectResponse.success) {
                            // data is passed on as is, and getStaffSuccess reads its fields
                            // without a null check.
                            mView.getStaffSuccess(objectResponse.data);
                        }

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
}
