/*
 * Posts the given parameters to the track endpoint and returns an Observable of the parsed reply,
 * which TrackPresenter subscribes to.
 */
package com.belmevel.wms.ui.supervise.track;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.TrackBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

import java.util.Map;

public class TrackModel implements TrackContract.Model {

    @Override
    public Observable<Object> getTrack(Map<String , Object> params) {
        // The anonymous TypeToken subclass keeps the generic type ObjectResponse<TrackBean> at
        // runtime, so the handler can parse the reply into it.
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<TrackBean>>(new TypeToken<ObjectResponse<TrackBean>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Track_Get,params,jsonHandler);
    }
}
