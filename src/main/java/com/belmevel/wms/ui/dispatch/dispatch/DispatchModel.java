package com.belmevel.wms.ui.dispatch.dispatch;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.CarBean;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.data.base.ObjectResponse;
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
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<ScheduleBean>>(new TypeToken<ObjectResponse<ScheduleBean>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest("/wms/api/app/v1/schedule/get", map, jsonHandler);
    }

    @Override
    public Observable<Object> finish(ScheduleBean schedule) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<ScheduleBean>>(new TypeToken<ObjectResponse<ScheduleBean>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest("/wms/api/app/v1/schedule/finish", schedule, jsonHandler);
    }

    @Override
    public Observable<Object> submit(ScheduleBean schedule) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<ScheduleBean>>(new TypeToken<ObjectResponse<ScheduleBean>>() {
        });
        return HttpApisImpl.getInstance().doPostRequest("/wms/api/app/v1/schedule/submit", schedule, jsonHandler);
    }

    @Override
    public Observable<Object> validateCar(String no) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<CarBean>>(new TypeToken<ObjectResponse<CarBean>>() {
        });
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);

        return HttpApisImpl.getInstance().doPostRequest("/wms/api/app/v1/vehicle/validate", map, jsonHandler);    }
}
