/*
 * Builds the four dispatch-related POST requests through the shared HttpApisImpl instance. Each
 * method pairs an endpoint constant with a request body and a JsonHandler whose TypeToken names
 * the ObjectResponse payload type to parse: ScheduleBean for the schedule calls and CarBean for
 * the car check.
 */
package com.belmevel.wms.ui.dispatch.dispatch;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DispatchModel implements DispatchContract.Model {
    @Override
    public Observable<Object> get(Integer id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The anonymous TypeToken subclass keeps the full generic type, including ScheduleBean,
        // available at runtime so Gson can deserialize the nested data field.
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<ScheduleBean>>(new TypeToken<ObjectResponse<ScheduleBean>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Dispatch_Get, map, jsonHandler);
    }

    @Override
    public Observable<Object> finish(ScheduleBean schedule) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<ScheduleBean>>(new TypeToken<ObjectResponse<ScheduleBean>>() {
        });
        // Finish and submit post the whole ScheduleBean as the body, unlike get and validateCar,
        // which each send a single-key map.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Dispatch_Finish, schedule, jsonHandler);
    }

    @Override
    public Observable<Object> submit(ScheduleBean schedule) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<ScheduleBean>>(new TypeToken<ObjectResponse<ScheduleBean>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Dispatch_Submit, schedule, jsonHandler);
    }

    @Override
    public Observable<Object> validateCar(String no) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<CarBean>>(new TypeToken<ObjectResponse<CarBean>>() {
        });
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);

        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Car_Validate, map, jsonHandler);    }
}
