/*
 * Sends a driver delete as a POST of the whole bean to the driver delete URL, parsing the reply as
 * an ObjectResponse of String, the type the presenter later casts it back to.
 */
package com.belmevel.wms.ui.mine.driver.list;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class DriverListModel implements DriverListContract.Model {
    @Override
    public Observable<Object> delete(DriverBean driverBean) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<String>>(new TypeToken<ObjectResponse<String>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Driver_Delete, driverBean, jsonHandler);
    }

}
