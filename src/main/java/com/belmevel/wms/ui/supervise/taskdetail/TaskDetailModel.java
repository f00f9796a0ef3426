/*
 * Chooses the detail endpoint and response type from the bean's runtime subclass and posts the
 * whole bean as the request body; any other subclass gives an Observable that fails at once. The
 * OUT, IN and FINISH constants number the three list kinds that SuperviseListView switches on.
 */
package com.belmevel.wms.ui.supervise.taskdetail;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.SuperviseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class TaskDetailModel implements TaskDetailContract.Model {
    public static final int OUT = 0;
    public static final int IN = 1;
    public static final int FINISH = 2;


    @Override
    public Observable<Object> getData(SuperviseBaseBean baseBean) {
        if (baseBean instanceof ExWarehousingBean) {
            JsonHandler jsonHandler = new JsonHandler<ObjectResponse<ExWarehousingBean>>(new TypeToken<ObjectResponse<ExWarehousingBean>>() {
            });
            // The bean itself is the post body, and the response parses as the same subclass,
            // which TaskDetailActivity casts back.
            return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Supervise_Out_Detail, baseBean, jsonHandler);
        } else if (baseBean instanceof WarehousingBean) {
            JsonHandler jsonHandler = new JsonHandler<ObjectResponse<WarehousingBean>>(new TypeToken<ObjectResponse<WarehousingBean>>() {
            });
            return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Supervise_In_Detail, baseBean, jsonHandler);
        } else if (baseBean instanceof SuperviseBean) {
            JsonHandler jsonHandler = new JsonHandler<ObjectResponse<SuperviseBean>>(new TypeToken<ObjectResponse<SuperviseBean>>() {
            });
            return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Supervise_Finish_Detail, baseBean, jsonHandler);
        } else {
            // The error goes to the subscriber's onError instead of being thrown, so callers
            // handle unknown types like a failed request.
            return Observable.error(new Throwable("没有该类型的请求"));
        }
    }
}
