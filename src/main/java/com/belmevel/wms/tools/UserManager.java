/*
 * Keeps the login session in SharedPreferences through SPUtils: saving and clearing the user id,
 * token and token expiry. logout and forceLogout run the same steps: they clear the session, start
 * LoginActivity as a fresh task from MyApplication's current activity, and finish that activity.
 * The instance is created lazily on the first getInstance call.
 */
package com.belmevel.wms.tools;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.belmevel.wms.MyApplication;
import com.belmevel.wms.ui.login.LoginActivity;

public class UserManager {

    public static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Removes all three session keys; removing keys that were never stored has no effect.
     */
    public static void clearLoginInfo() {
        SPUtils.getInstance().remove(GlobalConstant.LOGIN_USER_ID);
        SPUtils.getInstance().remove(GlobalConstant.TOKEN);
        SPUtils.getInstance().remove(GlobalConstant.TOKEN_EXPIRES_AT);
    }

    /**
     * Each value is written only if it is usable: a non-empty string or a positive id. A call with
     * an empty token therefore keeps the token stored earlier.
     */
    public static void saveLoginInfo(String token, String expires_at, long user_id) {
        if (!TextUtils.isEmpty(expires_at)) {
            SPUtils.getInstance().put(GlobalConstant.TOKEN_EXPIRES_AT, expires_at);
        }
        if (user_id > 0) {
            SPUtils.getInstance().put(GlobalConstant.LOGIN_USER_ID, user_id);
        }
        if (!TextUtils.isEmpty(token)) {
            SPUtils.getInstance().put(GlobalConstant.TOKEN, token);
        }
    }

    /**
     * Requires MyApplication's mCurrentActivity to be non-null, since it is used both as the
     * Intent context and to start and finish the activity.
     */
    public void logout() {
        clearLoginInfo();
        Intent intent = new Intent(MyApplication.getInstance().mCurrentActivity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task, so the login screen
        // becomes its only activity and Back cannot return to screens from the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getInstance().mCurrentActivity.startActivity(intent);
        MyApplication.getInstance().mCurrentActivity.finish();
    }

    /**
     * Same steps as logout, including the non-null requirement on mCurrentActivity.
     */
    public void forceLogout() {
        clearLoginInfo();
        Intent intent = new Intent(MyApplication.getInstance().mCurrentActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getInstance().mCurrentActivity.startActivity(intent);
        MyApplication.getInstance().mCurrentActivity.finish();
    }
}
