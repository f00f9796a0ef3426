/*
 * Posts a container bean to the delete endpoint through the shared HttpApisImpl instance and
 * parses the reply as ObjectResponse<String>. The observable is typed Object, so callers cast the
 * value; the presenter reads only its success flag.
 */
package com.belmevel.wms.ui.mine.container.list;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.ContainerBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class ContainerListModel implements ContainerListContract.Model {

  @Override
  public Observable<Object> delete(ContainerBean bean) {
    JsonHandler<ObjectResponse<String>> jsonHandler = new JsonHandler<ObjectResponse<String>>(
        new TypeToken<ObjectResponse<String>>() {
        });
    return HttpApisImpl
        .getInstance()
        .doPostRequest(ApiUrl.Container_Delete, bean, jsonHandler);
  }
}
