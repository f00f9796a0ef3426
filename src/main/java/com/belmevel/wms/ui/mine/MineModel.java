/*
 * Builds the profile tab's network requests through the HttpApisImpl singleton. Each method pairs
 * an endpoint or upload with a JsonHandler, whose TypeToken sets what the response is parsed into:
 * ObjectResponse<StaffBean> for get and save, ObjectResponse<FileInfoBean> for upload, and
 * BaseResponse for logout. The Observable is returned without being subscribed to.
 */
package com.belmevel.wms.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.StaffBean;
import com.belmevel.wms.data.base.BaseResponse;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

import java.util.HashMap;

public class MineModel implements MineContract.Model {

    @Override
    public Observable<Object> getStaff() {
        // An anonymous TypeToken subclass keeps the full generic type ObjectResponse<StaffBean> at
        // runtime for Gson, which a plain class literal would lose.
        JsonHandler<ObjectResponse<StaffBean>> jsonHandler = new JsonHandler<ObjectResponse<StaffBean>>(new TypeToken<ObjectResponse<StaffBean>>() {
        });
        // This request sends an empty map as its body.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Staff_Get, new HashMap<>(), jsonHandler);
    }

    @Override
    public Observable<Object> saveStaff(StaffBean staffBean) {
        JsonHandler<ObjectResponse<StaffBean>> jsonHandler = new JsonHandler<ObjectResponse<StaffBean>>(new TypeToken<ObjectResponse<StaffBean>>() {
        });
        // The staff record itself is passed as the request body.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Staff_Save, staffBean, jsonHandler);
    }

    @Override
    public Observable<Object> uploadFile(String filePath) {
        JsonHandler<ObjectResponse<FileInfoBean>> jsonHandler = new JsonHandler<ObjectResponse<FileInfoBean>>(new TypeToken<ObjectResponse<FileInfoBean>>() {
        });
        // The uploaded name is the current time in milliseconds plus ".png", for example
        // 1234567890123.png, whatever the local file is called.
        return HttpApisImpl.getInstance().doUploadRequest(System.currentTimeMillis() + ".png", filePath, jsonHandler);
    }

    @Override
    public Observable<Object> logout() {
        JsonHandler<BaseResponse> jsonHandler = new JsonHandler<BaseResponse>(new TypeToken<BaseResponse>() {
        });
        // Logout sends null as its body, unlike the empty map sent by getStaff.
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Logout, null, jsonHandler);
    }
}
