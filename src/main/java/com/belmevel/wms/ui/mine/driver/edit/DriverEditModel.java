/*
 * Makes the driver form's network calls. add, edit and get each post the whole DriverBean to their
 * own ApiUrl endpoint through the shared HttpApisImpl instance. Each uses a JsonHandler that
 * parses the reply as an ObjectResponse wrapping a DriverBean.
 */
package com.belmevel.wms.ui.mine.driver.edit;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class DriverEditModel implements DriverEditContract.Model {
    @Override
    public Observable<Object> add(DriverBean driverBean) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build an
        // ObjectResponse<DriverBean> instead of an untyped map.
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<DriverBean>>(
                new TypeToken<ObjectResponse<DriverBean>>() {
                }
        );
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Driver_Add, driverBean, jsonHandler);
    }

    @Override
    public Observable<Object> edit(DriverBean driverBean) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<DriverBean>>(
                new TypeToken<ObjectResponse<DriverBean>>() {
                }
        );
        // Same body and parser as add; only the endpoint differs.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Driver_Edit, driverBean, jsonHandler);
    }

    @Override
    public Observable<Object> get(DriverBean driverBean) {
        JsonHandler jsonHandler = new JsonHandler<ObjectResponse<DriverBean>>(
                new TypeToken<ObjectResponse<DriverBean>>() {
                }
        );
        // The lookup also posts the full bean, not just an identifier.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Driver_Get, driverBean, jsonHandler);
    }
}
