package com.belmevel.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.cb.watermarkcamera.activity.v2.Camera2Activity;

import com.belmevel.lib.base.ui.widget.camera.CameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ImageTool {
    public static void selectFromSystemAlbum(Activity activity, String waterMark, boolean isEnable,
                                             CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_SYSTEM_ALBUM, waterMark, isEnable,
                callBack);
    }

    /**
     * 从相册获取图片
     */
    public static void selectFromMatisseAlbum(Activity activity, String waterMark, boolean isEnable, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_MATISSE_ALBUM, waterMark,
                isEnable, callBack);
    }

    public static void selectVideoFromMatisseAlbum(Activity activity, String waterMark, boolean isEnable, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_MATISSE_ALBUM, true, waterMark,
                isEnable, callBack);
    }

    public static void selectFromMatisseAlbum(Activity activity, String waterMark, View imageView, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_MATISSE_ALBUM, waterMark, imageView, callBack);
    }

    public static void takePhoto(Activity activity, String waterMark, boolean isEnable, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_PHOTO, waterMark, isEnable, callBack);
    }

    public static void takePhoto(Activity activity, String waterMark, View imageView, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_PHOTO, waterMark, imageView, callBack);
    }

    public static void takeVideo(Activity activity, String waterMark, boolean isEnable, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_VIDEO, waterMark, isEnable, callBack);
    }

    public static void takeVideo(Activity activity, String waterMark, View imageView, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_VIDEO, waterMark, imageView, callBack);
    }

    public static void takeIDPhoto(Context context, Bitmap showBitmap, String cameraImagePath, Function3<Boolean, String, Integer, Unit> function3) {
        Camera2Activity.startActivity(context, showBitmap, cameraImagePath, 1, function3);
    }

    public static void takePhoto(Context context, Bitmap showBitmap, String cameraImagePath, Function3<Boolean, String, Integer, Unit> function3) {
        cn.cb.watermarkcamera.activity.CameraActivity.startActivity(context, showBitmap, cameraImagePath, 1, function3);
    }

    public static void takeVideo(Context context, Bitmap showBitmap, String cameraImagePath, Function3<Boolean, String, Integer, Unit> function3) {
        cn.cb.watermarkcamera.activity.CameraActivity.startActivity(context, showBitmap, cameraImagePath, 2, function3);
    }
}
