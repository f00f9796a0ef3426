/*
 * Posts a PasswordBean to the password update address and has the answer parsed as a BaseResponse.
 * The observable is typed Object, so ChangePwdPresenter casts each item back.
 */
package com.belmevel.wms.ui.mine.pwd;

import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.data.PasswordBean;
import com.belmevel.wms.data.base.BaseResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observable;

public class ChangePwdModel implements ChangePwdContract.Model {

    @Override
    public Observable<Object> updatePwd(PasswordBean passwordBean) {
        // The anonymous TypeToken subclass keeps BaseResponse as the type the answer is parsed
        // into.
        JsonHandler jsonHandler = new JsonHandler<BaseResponse>(new TypeToken<BaseResponse>() {
        });
        return HttpApisImpl.getInstance().doPostRequest(ApiUrl.Password_Update, passwordBean, jsonHandler);
    }
}
