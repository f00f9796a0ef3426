/*
 * Asks the server whether a build newer than the hard-coded version code 32 exists, and passes one
 * outcome code to OnUpdateListener. checkUpdate posts that version code. Its observer reads the
 * ObjectResponse, stores the download URL and decides whether the update is forced. On automatic
 * checks it honours a version the user declined before. When an activity extending BaseActivity is
 * in front, it shows that activity's update dialog, whose callback either opens the URL or
 * remembers the declined version. lastCheckTime is static and shared across calls; it is set when
 * a check starts and again on most outcomes, and getLastCheckTime reads it.
 */
package com.belmevel.wms.tools;

import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.belmevel.wms.MyApplication;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.UpdateBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtil {

    /**
     * Milliseconds since the epoch; stays 0 until the first check starts.
     */
    private static long lastCheckTime = 0L;

    /**
     * isAutoCheck true lets a stored ignored version suppress the dialog; on the dialog path the
     * listener is called only after the user answers.
     */
    public static void checkUpdate(final boolean isAutoCheck, final OnUpdateListener onUpdateListener){
        lastCheckTime = System.currentTimeMillis();
        JsonHandler<ObjectResponse<UpdateBean>> jsonHandler = new JsonHandler<>(new TypeToken<ObjectResponse<UpdateBean>>() {});
        final Map<String, String> params = new HashMap<>();
        // The server is told the current version code is 32, the same constant that the reply is
        // compared against below.
        params.put("version_code", String.valueOf(32));
        HttpApisImpl.getInstance().doPostRequest(ApiUrl.Update_Get, params, jsonHandler).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object resp) {
                ObjectResponse<UpdateBean> response = (ObjectResponse<UpdateBean>) resp;
                // A failed response, missing data or an empty version_code all count as a failed
                // check and report -1.
                if (response.isSuccess() && response.data != null && !TextUtils.isEmpty(response.data.version_code)) {
                    // The URL is stored for any valid reply, before the versions are compared, so
                    // it is saved even when no update is needed.
                    SPUtils.getInstance().put(GlobalConstant.APK_URL, response.data.url);
                    try {
                        // A non-numeric version_code throws NumberFormatException, which the catch
                        // below turns into outcome -1.
                        long version_code = Long.parseLong(response.data.version_code);
                        if (version_code > 32L) {
                            // An update is forced when type is empty or missing, or equals "1";
                            // for example type "0" makes it optional.
                            final boolean isForceUpdate = TextUtils.isEmpty(response.data.type) || response.data.type.equals("1");
                            // Only optional updates on automatic checks can be skipped. Example:
                            // if the stored ignored version is 35, a server version of 35 reports
                            // 2 with no dialog, while 36 still shows the dialog. The default of 32
                            // never suppresses anything, because this branch needs a version above
                            // 32.
                            if (isAutoCheck && !isForceUpdate && SPUtils.getInstance().getLong(GlobalConstant.IGNORE_VERSION, 32L) >= Long.parseLong(response.data.version_code)) {
                                onUpdateListener.onUpdate(2, isForceUpdate, false);
                                lastCheckTime = System.currentTimeMillis();
                                return;
                            }
                            // With no foreground activity the result is 0, the same code as "no
                            // update", and lastCheckTime keeps the value set at the start.
                            if (MyApplication.getInstance().mCurrentActivity == null) {
                                onUpdateListener.onUpdate(0, false, false);
                                return;
                            }
                            if (MyApplication.getInstance().mCurrentActivity instanceof BaseActivity) {
                                ((BaseActivity) MyApplication.getInstance().mCurrentActivity).showUpdateDialog(response.data.title, response.data.content, isForceUpdate, new Function<Boolean, String>() {
                                    @Override
                                    public String apply(Boolean isConfirm) {
                                        // Runs when the dialog closes, so the timestamp marks the
                                        // user's answer rather than the server reply.
                                        lastCheckTime = System.currentTimeMillis();
                                        onUpdateListener.onUpdate(1, isForceUpdate, isConfirm);
                                        if (isConfirm) {
                                            ((BaseActivity) MyApplication.getInstance().mCurrentActivity).jumpToUrl(response.data.url);
                                        } else {
                                            if (!isForceUpdate) {
                                                // Declining an optional update records its version
                                                // so later automatic checks skip it. A declined
                                                // forced update is not recorded.
                                                SPUtils.getInstance().put(GlobalConstant.IGNORE_VERSION, Long.parseLong(response.data.version_code));
                                            }
                                        }
                                        // Function must return a String; the result is not used
                                        // here, so null is returned.
                                        return null;
                                    }
                                });
                            } else {
                                onUpdateListener.onUpdate(0, false, false);
                            }
                        } else {
                            lastCheckTime = System.currentTimeMillis();
                            onUpdateListener.onUpdate(0, false, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Also reached if the listener or dialog code throws inside the try block;
                        // every such case reports -1.
                        lastCheckTime = System.currentTimeMillis();
                        onUpdateListener.onUpdate(-1, false, false);
                    }
                } else {
                    lastCheckTime = System.currentTimeMillis();
                    onUpdateListener.onUpdate(-1, false, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing errors from the request observable end here as outcome -1.
                e.printStackTrace();
                lastCheckTime = System.currentTimeMillis();
                onUpdateListener.onUpdate(-1, false, false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns the time the last check started or finished, or 0 if no check has run.
     */
    public static long getLastCheckTime() {
        return lastCheckTime;
    }

    public interface OnUpdateListener {
        /**
         * code 0=不需要更新； 1=需要更新； 2=忽略此版本； -1=检查失败
         * isConfirm 0=不更新； 1=更新
         */
        void onUpdate(int code, boolean isForceUpdate, boolean isConfirm);
    }
}
