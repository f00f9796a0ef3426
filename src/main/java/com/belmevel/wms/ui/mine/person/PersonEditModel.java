/*
 * Builds the two profile requests as POSTs through the shared HttpApisImpl instance. Each request
 * uses a JsonHandler typed to ObjectResponse<StaffBean>, so the Object it emits is that response.
 * save posts the bean itself as the body, and getStaff posts an empty map.
 */
package com.belmevel.wms.ui.mine.person;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.StaffBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

import java.util.HashMap;

public class PersonEditModel implements PersonEditContract.Model {

    @Override
    public Observable<Object> save(StaffBean staffBean) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<StaffBean>>(new TypeToken<ObjectResponse<StaffBean>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Staff_Save, staffBean, jsonHandler);

    }

    @Override
    public Observable<Object> getStaff() {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<StaffBean>>(new TypeToken<ObjectResponse<StaffBean>>() {
        });
        // The empty map carries no id, so which staff record comes back is left to the endpoint.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Staff_Get, new HashMap<String, Object>(), jsonHandler);
    }
}
