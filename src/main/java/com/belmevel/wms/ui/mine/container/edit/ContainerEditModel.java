/*
 * Sends add, edit and get requests for a container by posting the bean to the matching ApiUrl
 * endpoint through the shared HttpApisImpl instance. Each method builds a new JsonHandler with a
 * Gson TypeToken, so the reply is parsed as ObjectResponse<ContainerBean>. The observables are
 * typed Object, so the presenter casts each value back.
 */
package com.belmevel.wms.ui.mine.container.edit;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class ContainerEditModel implements ContainerEditContract.Model {

  @Override
  public Observable<Object> add(ContainerBean bean) {
    // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson needs to
    // parse the nested ContainerBean.
    JsonHandler<ObjectResponse<ContainerBean>> jsonHandler = new JsonHandler<ObjectResponse<ContainerBean>>(
        new TypeToken<ObjectResponse<ContainerBean>>() {
        });
    return HttpApisImpl
        .getInstance()
        .doPostRequest(ApiUrl.Container_Add, bean, jsonHandler);
  }

  @Override
  public Observable<Object> edit(ContainerBean bean) {
    JsonHandler<ObjectResponse<ContainerBean>> jsonHandler = new JsonHandler<ObjectResponse<ContainerBean>>(
        new TypeToken<ObjectResponse<ContainerBean>>() {
        });
    // Same request shape as add; only the endpoint differs.
    return HttpApisImpl
        .getInstance()
        .doPostRequest(ApiUrl.Container_Edit, bean, jsonHandler);

  }

  @Override
  public Observable<Object> get(ContainerBean bean) {
    JsonHandler<ObjectResponse<ContainerBean>> jsonHandler = new JsonHandler<ObjectResponse<ContainerBean>>(
        new TypeToken<ObjectResponse<ContainerBean>>() {
        });
    // Even for a fetch the whole bean is posted as the request body; the reply's data carries the
    // stored record.
    return HttpApisImpl
        .getInstance()
        .doPostRequest(ApiUrl.Container_Get, bean, jsonHandler);
  }
}
