/*
 * Fetches the detail of one supervision task and hands it to TaskDetailActivity. init must run
 * before getData, because getData uses the TaskDetailModel that init creates. getData shows the
 * loading view and subscribes to the model's stream, bound to the activity's lifecycle. Each
 * emission either passes a successful ObjectResponse to the view, or shows a toast and closes the
 * screen, and the loading view is dismissed on both paths.
 */
package com.belmevel.wms.ui.supervise.taskdetail;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TaskDetailPresenter extends BasePresenter<TaskDetailActivity, TaskDetailModel> implements TaskDetailContract.Presenter {
    @Override
    public void init() {
        mModel = new TaskDetailModel();
    }

    @Override
    public void getData(SuperviseBaseBean bean) {
        mView.showLoadingView();
        mModel.getData(bean)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emission is expected to be an ObjectResponse; any other type fails
                        // this cast.
                        ObjectResponse response = (ObjectResponse) o;
                        if (response.isSuccess()) {
                            mView.getDataSuccess(response);
                        } else {
                            mView.showToast("\u83b7\u53d6\u5931\u8d25\uff01");
                            mView.finish();
                        }
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error, like a failed response, shows a toast and closes the screen.
                        mView.showToast("\u83b7\u53d6\u5931\u8d25\uff01");
                        mView.finish();
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
