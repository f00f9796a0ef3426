/*
 * Runs as a started service that keeps the device location current. It sets up a Baidu
 * LocationClient that asks for a fix every 5 seconds and writes each fix into the public static
 * lat, lng and address fields, which any code in the process can read. A partial wake lock keeps
 * the CPU running with the screen off. A Handler made when the service is created reruns an update
 * check about every five minutes. onDestroy undoes each of these and sets a flag that stops the
 * update loop from rescheduling itself.
 */
package com.belmevel.wms.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.NotificationUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belmevel.wms.MyApplication;
import com.belmevel.wms.tools.UpdateUtil;
import com.belmevel.wms.tools.BelmeVelWMSToast;

/**
 * <Pre>
 *      后台定位service
 * </Pre>
 */
public class LocationService extends Service {
    /**
     * Channel ID for the foreground notification; from Android O the channel must be registered
     * before startForeground can use it.
     */
    private static final String CHANNEL_ID_LOCATION="com.belmevel.wms.service.LocationService";
    private NotificationUtils mNotificationUtils;
    private @Nullable
    Context mContext;
    private final String TAG = LocationService.class.getSimpleName();
    private Notification notification;
    LatLng preLatLng;
    BDLocation preLocation;
    public static final int minDis = 25;

    LocationClient mLocClient;
    /**
     * These are static, so readers need no reference to the service; onDestroy sets lat and lng to
     * 0 but leaves address as it was last set.
     */
    public static double lng;
    public static double lat;
    public static String address;

    RxPermissions rxPermissions;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = LocationService.this;
        Log.i(TAG, "oncreate....");

        // From Android O the service is moved to the foreground with notification ID 1 on the
        // channel created just before; below O this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_LOCATION, "Location",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this,CHANNEL_ID_LOCATION).build();

            startForeground(1, notification);
        }
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        mLocClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setOpenGps(true);//可选，设置是否使用gps

        option.setCoorType("bd09ll");//可选，设置返回的定位结果坐标系

        option.setScanSpan(5000);//可选，设置发起定位请求的间隔，int类型，单位ms
        mLocClient.setLocOption(option);

        mLocClient.registerLocationListener(mListener);
        mLocClient.start();
        // Taken after the client starts and released in onDestroy; acquireWakeLock does nothing
        // while a lock is already held.
        acquireWakeLock();
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("location_mode"), false, mGpsMonitor);
        mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The first update check runs 5 s after creation; each later run is scheduled by
        // updateRunnable itself.
        handler.postDelayed(updateRunnable, 5000);
    }

    private LocationManager mLocationManager;


    // 获取数据得到容器内容观察
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.e(TAG, "gps ： " + mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
    };


    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that are null or marked as server errors are dropped, which leaves the
            // previous static values in place.
            if (location == null || location.getLocType()== BDLocation.TypeServerError) {
                return;
            }
            lat = location.getLatitude();
            lng = location.getLongitude();
            address = location.getAddress().address;

            // A coordinate equal to Double.MIN_VALUE counts as no fix: the statics are cleared to
            // 0 and an empty address, and a permission request is tried.
            if(lat == Double.MIN_VALUE || lng == Double.MIN_VALUE){
                lat = 0;
                lng = 0;
                address = "";
                Log.e(TAG, "errorCode =  " + location.getLocType());
                checkPermission();
            }
            Log.i(TAG, "定位到位置： "+address+"lat = "+lat+"lng = "+lng);
        }
    };

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        preLatLng = null;
        preLocation = null;
        lng=0;
        lat=0;
        // Unregisters the listener before stopping the client, then frees the wake lock, the
        // observer and any pending update callback. destroyed stops an update check that is still
        // running from posting the runnable again.
        mLocClient.disableLocInForeground(true);
        mLocClient.unRegisterLocationListener(mListener);
        mLocClient.stop();
        releaseWakeLock();
        getContentResolver().unregisterContentObserver(mGpsMonitor);
        handler.removeCallbacks(updateRunnable);
        destroyed = true;
        super.onDestroy();
    }


    //检测权限
    String[] permissionsGroup = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
    private boolean isAskingPermissions = false;
    /**
     * Requests location permission through RxPermissions on the current activity.
     * isAskingPermissions stops a new request from starting while one is open, because failed
     * fixes can arrive every 5 s. Nothing happens when no current activity is recorded, and that
     * activity must be an AppCompatActivity or the cast throws.
     */
    private void checkPermission(){
        if(isAskingPermissions){
            return;
        }
        if(MyApplication.getInstance().mCurrentActivity == null){
            return;
        }

        rxPermissions = new RxPermissions((AppCompatActivity)MyApplication.getInstance().mCurrentActivity);
        isAskingPermissions = true;
        rxPermissions.request(permissionsGroup).subscribe(granted -> {
            if (granted) {
                //权限申请成功
                isAskingPermissions = false;
            } else {
                // Oups permission denied
                isAskingPermissions = false;
                BelmeVelWMSToast.show("此应用需要开启位置权限才能使用");
                // On denial, opens the app's details page in system settings;
                // FLAG_ACTIVITY_NEW_TASK lets it start as a new task.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                MyApplication.getInstance().startActivity(intent);
            }
        });
    }



    PowerManager.WakeLock wakeLock = null;

    //获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
    private void acquireWakeLock() {
        // The lock has no timeout, so it stays held until releaseWakeLock runs; clearing the field
        // there lets a later call create a new lock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, "LocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    //释放设备电源锁
    private void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private long checkInterval=5*60*1000;//检测最新版本间隔，毫秒
    private Handler handler = new Handler();
    private boolean destroyed;
    //检测版本更新
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            long checkUpdateLastTime = UpdateUtil.getLastCheckTime();
            // If the last check was less than checkInterval (300000 ms) ago, the runnable is
            // reposted for the rest of the interval: a check 120000 ms ago gives a delay of 180000
            // ms. Otherwise a check starts now, and its listener schedules the next run a full
            // interval later.
            if (System.currentTimeMillis() - checkUpdateLastTime < checkInterval) {
                handler.postDelayed(updateRunnable, checkInterval - (System.currentTimeMillis() - checkUpdateLastTime));
            } else {
                UpdateUtil.checkUpdate(true,new UpdateUtil.OnUpdateListener() {
                    @Override
                    public void onUpdate(int code, boolean isForceUpdate, boolean isConfirm) {
                        if (!destroyed) {
                            handler.postDelayed(updateRunnable, checkInterval);
                        }
                    }
                });
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }

}
