package com.belmevel.wms.ui.supervise.track;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.TrackBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Each layer sees only the next one through these interfaces; the presenter passes the server's
 * data and success flag to the view.
 */
public class TrackContract {

    // V can't directly access M
    interface View extends IBaseView {
        void getTrackResult(TrackBean trackBean, boolean success);
    }

    // M can't directly access V
    interface Model extends IBaseModel {
        Observable<Object> getTrack(Map<String , Object> params);
    }

    // P to sync V and M
    interface Presenter {
        void getTrack(Map<String , Object> params);
    }
}
