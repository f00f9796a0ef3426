/*
 * Shows a toast with a fixed style: a toast background drawable, primary-colour text at size 23,
 * centred and raised 300 pixels above centre. The two overloads differ only in whether the message
 * is a string or a string resource id.
 */
package com.belmevel.wms.tools;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.belmevel.wms.MyApplication;
import com.belmevel.wms.R;

public class BelmeVelWMSToast {

    public static void show(String msg) {
        ToastUtils.make().setBgResource(R.drawable.shape_bg_toast)
                .setTextColor(MyApplication.getInstance().getResources().getColor(R.color.colorPrimary))
                .setTextSize(23).setGravity(Gravity.CENTER, 0, -300)
                .show(msg);
    }

    public static void show(int msgResId) {
        ToastUtils.make().setBgResource(R.drawable.shape_bg_toast)
                .setTextColor(MyApplication.getInstance().getResources().getColor(R.color.colorPrimary))
                .setTextSize(23).setGravity(Gravity.CENTER, 0, -300)
                .show(msgResId);
    }
}
