/*
 * Turns each vehicle action into a POST of the CarBean to its own ApiUrl endpoint through the
 * shared HttpApisImpl instance. Each request uses a JsonHandler built for an ObjectResponse that
 * wraps a CarBean.
 */
package com.belmevel.wms.ui.mine.car.edit;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class CarEditModel implements CarEditContract.Model {


    @Override
    public Observable<Object> add(CarBean bean) {
        // The anonymous TypeToken subclass keeps the full generic type ObjectResponse<CarBean> at
        // run time, which Gson needs to build a CarBean in data instead of a plain map.
        final JsonHandler jsonHandler = new JsonHandler<ObjectResponse<CarBean>>(
                new TypeToken<ObjectResponse<CarBean>>() {
                });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Car_Add, bean, jsonHandler);

    }

    @Override
    public Observable<Object> edit(CarBean bean) {
        final JsonHandler jsonHandler = new JsonHandler<ObjectResponse<CarBean>>(
                new TypeToken<ObjectResponse<CarBean>>() {
                });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Car_Edit, bean, jsonHandler);
    }

    @Override
    public Observable<Object> get(CarBean bean) {
        final JsonHandler jsonHandler = new JsonHandler<ObjectResponse<CarBean>>(
                new TypeToken<ObjectResponse<CarBean>>() {
                });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Car_Get, bean, jsonHandler);
    }

}
