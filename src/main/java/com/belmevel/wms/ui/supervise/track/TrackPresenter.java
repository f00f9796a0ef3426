/*
 * Fetches track data and hands it to the track screen. getTrack shows a loading view and
 * subscribes to the model's request, which is tied to the activity's lifecycle. A reply or an
 * error then hides the loading view and reports to the view. mModel is set only in init, so init
 * must have run before getTrack.
 */
package com.belmevel.wms.ui.supervise.track;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.wms.base.BasePresenter;
import com.belmevel.wms.data.TrackBean;
import com.belmevel.wms.data.base.ObjectResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class TrackPresenter extends BasePresenter<TrackActivity, TrackModel> implements TrackContract.Presenter {

    @Override
    public void init() {
        mModel = new TrackModel();
    }

    @Override
    public void getTrack(Map<String , Object> params) {
        mView.showLoadingView();
        mModel.getTrack(params)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingView();
                        // The cast holds because TrackModel's handler parses the reply into
                        // ObjectResponse<TrackBean>.
                        ObjectResponse<TrackBean> response = (ObjectResponse<TrackBean>) o;
                        mView.getTrackResult(response.data, response.success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        e.printStackTrace();
                        // Errors are reported as a failed result with null data, so getTrackResult
                        // must accept a null bean.
                        mView.getTrackResult(null, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
