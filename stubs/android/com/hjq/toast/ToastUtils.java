// Stand-in for Toaster's com.hjq.toast.ToastUtils, written from its callers (the Kotlin camera
// screens): show(text) puts up a short Android toast on the application's context.
package com.hjq.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
