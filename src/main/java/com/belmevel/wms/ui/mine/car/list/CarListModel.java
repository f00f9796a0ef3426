/*
 * Sends a vehicle delete request. The whole CarBean is posted to the Car_Delete endpoint, and a
 * JsonHandler parses the reply into an ObjectResponse<String>. The presenter casts that reply to
 * read its success field.
 */
package com.belmevel.wms.ui.mine.car.list;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class CarListModel implements CarListContract.Model {

    @Override
    public Observable<Object> delete(CarBean bean) {
        // The anonymous TypeToken subclass keeps the full generic type available at runtime, so
        // Gson can build the nested response type.
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<String>>(new TypeToken<ObjectResponse<String>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Car_Delete, bean, jsonHandler);
    }
}
