/*
 * Deletes a carrier by posting the whole bean to the carrier delete endpoint through the shared
 * HTTP client singleton.
 */
package com.belmevel.wms.ui.mine.carrier.list;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class CarrierListModel implements CarrierListContract.Model {

    @Override
    public Observable<Object> delete(CarrierBean bean) {
        // The reply is parsed as ObjectResponse<String>, and the presenter depends on this when it
        // casts each emitted value to ObjectResponse.
        JsonHandler jsonHandler = new JsonHandler<>(new TypeToken<ObjectResponse<String>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Carrier_Delete, bean, jsonHandler);
    }
}
