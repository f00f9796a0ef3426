/*
 * Sends each carrier command as a POST of the whole bean to its own API address through the shared
 * HTTP helper. Each request uses a JSON handler that parses the reply into an ObjectResponse
 * wrapping a CarrierBean.
 */
package com.belmevel.wms.ui.mine.carrier.edit;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class CarrierEditModel implements CarrierEditContract.Model {
    @Override
    public Observable<Object> add(CarrierBean bean) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the handler
        // can build an ObjectResponse<CarrierBean>. The presenter relies on this when it casts
        // each emitted item.
        JsonHandler jsonHandler = new JsonHandler<>(new TypeToken<ObjectResponse<CarrierBean>>() {});
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Carrier_Add, bean, jsonHandler);
    }

    @Override
    public Observable<Object> edit(CarrierBean bean) {
        JsonHandler jsonHandler = new JsonHandler<>(new TypeToken<ObjectResponse<CarrierBean>>() {});
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Carrier_Edit, bean, jsonHandler);
    }

    @Override
    public Observable<Object> get(CarrierBean bean) {
        JsonHandler jsonHandler = new JsonHandler<>(new TypeToken<ObjectResponse<CarrierBean>>() {});
        // Loading also posts the whole bean, and the reply's data is the loaded carrier.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Carrier_Get, bean, jsonHandler);
    }
}
