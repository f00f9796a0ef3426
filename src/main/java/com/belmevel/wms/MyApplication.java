/*
 * Sets up process-wide services when the app starts and tracks which activity is in front.
 * onCreate stores the singleton and initialises the utility library, the map SDK, crash reporting
 * with upgrade checks, logging and the API error processor, then registers a connectivity
 * receiver. The lifecycle callbacks keep mCurrentActivity pointing at the last resumed activity
 * and clear it once no activity is started. The network listener uses that field to ask a
 * BaseActivity to recheck connectivity.
 */
package com.belmevel.wms;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.belmevel.lib.base.broadcast.NetStateChangeReceiver;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.network.api.BelmeVelApiExceptionProcessor;
import com.belmevel.wms.network.exception.ApiExceptionEngine;

public class MyApplication extends MultiDexApplication {

    private boolean isRunInBackground = false;
    /**
     * Number of activities between onStart and onStop; it reaches zero only when every activity of
     * the app is stopped.
     */
    private int appCount = 0;


    /**
     * Last resumed activity, or null after the last one stops; read by the network listener
     * registered in onCreate.
     */
    public Activity mCurrentActivity = null;
    private NetStateChangeReceiver receiver;
    // 实现了一个单例化全局对象
    private static MyApplication instance;


    /**
     * Returns null until onCreate has run, because the instance is assigned there and not in a
     * constructor.
     */
    public static MyApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so code run by the later initialisation steps can already reach
        // getInstance.
        instance = this;
        Utils.init(this);
        SDKInitializer.setAgreePrivacy(this, true);
        try {
            SDKInitializer.initialize(this);
        } catch (BaiduMapSDKException e) {

        }
        // Sets the upgrade module's static fields before the crash-reporting init call below.
        configAutoUpgrade();
        String buglyid = "YOUR_BUGLY_APP_ID";

        /*
         * 第三个参数为SDK调试模式开关
         */
        Bugly.init(getApplicationContext(), buglyid, false);
        initBackgroundCallBack();
        initLog();
        // Installs the app-wide API error processor; each BaseActivity.onResume later replaces it
        // with its own.
        ApiExceptionEngine.setProcessor(new BelmeVelApiExceptionProcessor(this));


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetStateChangeReceiver();
        // Listens for connectivity change broadcasts; the receiver is unregistered in onTerminate.
        registerReceiver(receiver, intentFilter);

        NetStateChangeReceiver.addNetWorkListener(new NetStateChangeReceiver.NetWorkListener() {
            @Override
            public void onStatusChange(int netWorkState) {
                // instanceof is false for null, so only a resumed BaseActivity is asked to
                // recheck, and that check may open the no-network screen.
                if (mCurrentActivity != null && mCurrentActivity instanceof BaseActivity) {
                    ((BaseActivity) mCurrentActivity).checkNetWork();
                }
            }
        });
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(receiver);
    }

    private void initBackgroundCallBack() {

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
                if (isRunInBackground) {
                    //应用切换到前台
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume overwrites the reference, so it follows the foreground activity.
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                // Example: A starts (1), A opens B (2), A stops (1); only when B also stops does
                // the count reach 0 and the reference is dropped.
                if (appCount == 0) {
                    mCurrentActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initLog() {
        CrashUtils.init();
        // Turns on writing logs to files, which are kept for seven days.
        LogUtils.getConfig().setSaveDays(7);
        LogUtils.getConfig().setLog2FileSwitch(true);
    }


    private void configAutoUpgrade() {
        Beta.autoInit = true;
        //自动检查更新开关
        Beta.autoCheckUpgrade = true;
        //默认1分钟更新一次
        Beta.upgradeCheckPeriod = 60 * 1000;
        //延迟更新，单位毫秒
        Beta.initDelay = 5 * 1000;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // Downloaded upgrade packages are stored in the public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
    }


}
