/*
 * Static entry points that open camera or album screens to pick or capture photos and videos, each
 * forwarding its arguments to a static starter on one of three activity classes. Overloads taking
 * a crop flag or a watermark View go to the library's CameraActivity with a mode constant.
 * Overloads taking a watermark Bitmap and folder path go to the watermark camera activities with a
 * numeric code. Results arrive only through the supplied callback, never as a return value.
 */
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
    public static void selectFromSystemAlbum(Activity activity, String path, boolean isCrop,
                                             CameraActivity.CameraCallBack callBack) {
        // The system album and the Matisse album share one starter and differ only in the mode
        // constant passed.
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_SYSTEM_ALBUM, path, isCrop,
                callBack);
    }

    /**
     * 从相册获取图片
     */
    public static void selectFromMatisseAlbum(Activity activity, String path, boolean isCrop, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_MATISSE_ALBUM, path,
                isCrop, callBack);
    }

    public static void selectVideoFromMatisseAlbum(Activity activity, String path, boolean isCrop, CameraActivity.CameraCallBack callBack) {
        // Differs from the Matisse photo call above only by the extra true argument before the
        // path.
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_MATISSE_ALBUM, true, path,
                isCrop, callBack);
    }

    /**
     * Passes a watermark View in place of the crop flag, selecting the View overload of the
     * starter.
     */
    public static void selectFromMatisseAlbum(Activity activity, String path, View waterView, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.OPEN_MATISSE_ALBUM, path, waterView, callBack);
    }

    public static void takePhoto(Activity activity, String path, boolean isCrop, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_PHOTO, path, isCrop, callBack);
    }

    public static void takePhoto(Activity activity, String path, View waterView, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_PHOTO, path, waterView, callBack);
    }

    public static void takeVideo(Activity activity, String path, boolean isCrop, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_VIDEO, path, isCrop, callBack);
    }

    public static void takeVideo(Activity activity, String path, View waterView, CameraActivity.CameraCallBack callBack) {
        CameraActivity.startActivityForResult(activity, CameraActivity.TAKE_A_VIDEO, path, waterView, callBack);
    }

    public static void takeIDPhoto(Context context, Bitmap watermark, String folderPath, Function3<Boolean, String, Integer, Unit> callBack) {
        // Uses the same code 1 as the Bitmap takePhoto below but launches Camera2Activity instead.
        Camera2Activity.startActivity(context, watermark, folderPath, 1, callBack);
    }

    public static void takePhoto(Context context, Bitmap watermark, String folderPath, Function3<Boolean, String, Integer, Unit> callBack) {
        // The fully qualified name is needed because the imported name CameraActivity already
        // refers to the library's own class.
        cn.cb.watermarkcamera.activity.CameraActivity.startActivity(context, watermark, folderPath, 1, callBack);
    }

    public static void takeVideo(Context context, Bitmap watermark, String folderPath, Function3<Boolean, String, Integer, Unit> callBack) {
        // Same activity as takePhoto above, but with code 2 instead of 1.
        cn.cb.watermarkcamera.activity.CameraActivity.startActivity(context, watermark, folderPath, 2, callBack);
    }
}
