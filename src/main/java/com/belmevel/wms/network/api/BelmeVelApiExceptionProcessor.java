/*
 * Handles errors passed on by ApiExceptionEngine. An expired token forces a logout through the
 * UserManager singleton. Any other error goes to processMsg, which does nothing.
 */
package com.belmevel.wms.network.api;

import android.content.Context;

import com.belmevel.wms.network.exception.ApiException;
import com.belmevel.wms.network.exception.ApiExceptionProcessor;
import com.belmevel.wms.tools.UserManager;

public class BelmeVelApiExceptionProcessor implements ApiExceptionProcessor {

    private Context context;

    public BelmeVelApiExceptionProcessor(Context context) {
        this.context = context;
    }

    @Override
    public void processMsg(ApiException e) {

    }

    @Override
    public void logout() {
        UserManager.getInstance().forceLogout();
    }
}
