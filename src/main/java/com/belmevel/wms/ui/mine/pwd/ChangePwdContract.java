package com.belmevel.wms.ui.mine.pwd;

import com.belmevel.lib.base.ui.base.IBaseModel;
import com.belmevel.lib.base.ui.base.IBaseView;
import com.belmevel.wms.data.PasswordBean;

import io.reactivex.Observable;

/**
 * Groups the view, model and presenter roles of the password change screen.
 */
public class ChangePwdContract {
    interface View extends IBaseView {
        void updatePwdResult(boolean success, String message);
    }

    interface Model extends IBaseModel {
        /**
         * Results are untyped. Callers cast them to BaseResponse.
         */
        Observable<Object> updatePwd(PasswordBean passwordBean);
    }

    interface Presenter {
        void updatePwd(String oldPwd, String newPwd);
    }
}
