/*
 * Hosts a short-lived screen that gets one image or video from the system album, the Matisse
 * picker or the system camera. It can then crop the image with UCrop or stamp a watermark view
 * onto it, and it reports the resulting file path through a static callback. A static launcher
 * stores the options in static fields. initView then checks permissions and hands off to
 * onPExternalOk or onPCameraOk, which prepare the target files and start the picker or camera.
 * Picker, camera and cropper results come back through onActivityResult, which routes to
 * handleImage, cropPhoto or stampImage and finishes. mIconFile, mCropFile and mImageUri carry
 * files between these steps, and onDestroy reports failure whenever isSuccess was never set.
 */
package com.belmevel.lib.base.ui.widget.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.belmevel.lib.base.ui.base.LibBaseActivity;
import com.belmevel.lib.base.ui.base.LibBasePresenter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.hf.lib.base.R;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class CameraActivity extends LibBaseActivity<LibBasePresenter> {
    public final static int REQUEST_CODE_PERMISSION_EXTERNAL = 1231;
    public final static int REQUEST_CODE_PERMISSION_CAMERA = 1232;

    /**
     * Holds the target path, usually without extension; createFile appends ".jpg", ".mp4" or
     * ".png" as needed.
     */
    public final static String EXTRA_CAMERA_PATH = "me.ming.permission.extra_camera_permission";
    public final static String EXTRA_CAMERA_ACTION = "me.ming.permission.extra_camera_action";
    /**
     * Request codes for the child activities this screen starts; each one has its own case in
     * onActivityResult.
     */
    public final static int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 12342;
    public static final int REQUEST_CODE_CAMERA = 12343;
    public final static int REQUEST_PICTURE_CUT = 12344;
    public static final int REQUEST_PICK_IMAGE = 12341;
    /**
     * Allowed values of camera_action; initView does nothing for any other value.
     */
    public static final int OPEN_SYSTEM_ALBUM = 1;
    public static final int OPEN_MATISSE_ALBUM = 2;
    public static final int TAKE_A_PHOTO = 3;
    public static final int TAKE_A_VIDEO = 4;

    /**
     * These are static, so every instance shares them; a second launch before the first finishes
     * replaces the first one's options and callback.
     */
    private static int type = OPEN_MATISSE_ALBUM;
    private static boolean doCrop = false;
    private static boolean isVideo = false;
    private static CameraCallBack cameraCallBack;
    private static View waterView;
    /**
     * Output file handed to the callback in the camera, crop and watermark paths; in the plain
     * album path it stays null and the picked file's own path is reported instead.
     */
    public static File mIconFile;
    /**
     * Intermediate "crop.png" beside mIconFile: when cropping, the camera writes here, and it is
     * deleted once UCrop returns.
     */
    public static File mCropFile;

    public LinearLayout ll_content;
    private boolean isRequireCheck = true;


    /**
     * Options live in static fields, not in the Intent, so every launcher overwrites all of them,
     * including waterView, isVideo and the earlier result file mIconFile. This keeps an earlier
     * launch's settings from carrying over. Only the path travels as an extra.
     */
    public static void startActivityForResult(Activity activity, int camera_action, String path, Boolean isCrop, CameraCallBack cameraCallBack) {
        CameraActivity.cameraCallBack = cameraCallBack;
        CameraActivity.type = camera_action;
        CameraActivity.isVideo = false;
        CameraActivity.doCrop = isCrop;
        CameraActivity.waterView = null;
        CameraActivity.mIconFile = null;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_CAMERA_PATH, path);
        // The caller sees request code 0x141 in its own onActivityResult; the chosen path itself
        // arrives through cameraCallBack.
        ActivityCompat.startActivityForResult(activity, intent, 0x141, null);
    }

    /**
     * Same as the first launcher, but also sets isVideo, which makes Matisse offer video types and
     * makes handleImage query the video table.
     */
    public static void startActivityForResult(Activity activity, int camera_action, boolean isVideo, String path, Boolean isCrop, CameraCallBack cameraCallBack) {
        CameraActivity.cameraCallBack = cameraCallBack;
        CameraActivity.type = camera_action;
        CameraActivity.doCrop = isCrop;
        CameraActivity.waterView = null;
        CameraActivity.isVideo = isVideo;
        CameraActivity.mIconFile = null;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_CAMERA_PATH, path);
        ActivityCompat.startActivityForResult(activity, intent, 0x141, null);
    }

    /**
     * @param activity    上下文
     * @param camera_action 操作方式 ，只能从相册选择或允许使用相机。值：OPEN_MATISSE_ALBUM, TAKE_A_PHOTO
     * @param path        图片文件的保存路径
     * @param waterView   需要打水印的View
     */
    public static void startActivityForResult(Activity activity, int camera_action, String path, View waterView, CameraCallBack cameraCallBack) {
        CameraActivity.cameraCallBack = cameraCallBack;
        CameraActivity.type = camera_action;
        CameraActivity.doCrop = false;
        CameraActivity.isVideo = false;
        CameraActivity.waterView = waterView;
        CameraActivity.mIconFile = null;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_CAMERA_PATH, path);
        ActivityCompat.startActivityForResult(activity, intent, 0x141, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.transparentStatusBar(this);
        // The static launchers are the only code here that sets the path extra; without it
        // createFile would fail on a null name, so a direct launch fails here at once.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_CAMERA_PATH)) {
            throw new RuntimeException("CameraActivity需要使用静态startActivityForResult方法启动!");
        }
        isRequireCheck = true;
        // Adding the view to this layout gets it measured and laid out, so createWatermarkBitmap
        // can read a real width and height. A view that already has a parent makes addView throw.
        if (waterView != null) {
            LinearLayout ll_content = findViewById(R.id.ll_content);
            ll_content.addView(waterView);
        }
        // In each case the flow either continues at once when the permissions are held, or
        // requests them with the code whose annotated method continues it.
        switch (type) {
            case OPEN_SYSTEM_ALBUM:
            case OPEN_MATISSE_ALBUM:
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onPExternalOk();
                } else
                    applyPermissions(null, null, null, 0, REQUEST_CODE_PERMISSION_EXTERNAL, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case TAKE_A_PHOTO:
                if (hasPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onPCameraOk();
                } else
                    applyPermissions(null, null, null, 0, REQUEST_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case TAKE_A_VIDEO:
                if (hasPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onPCameraOk();
                } else
                    applyPermissions(null, null, null, 0, REQUEST_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected Toolbar initToolBar() {
        return null;
    }

    @Override
    protected void showLoadingView() {

    }

    @Override
    protected void dismissLoadingView() {

    }

    @Override
    protected void showToast(int resId) {

    }

    @Override
    protected void showToast(String msg) {

    }

    /**
     * 相机权限申请成功
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void onPCameraOk() {
        if (type == TAKE_A_VIDEO) {
            mIconFile = createFile(getIntent().getStringExtra(EXTRA_CAMERA_PATH), ".mp4");
            openCamera(mIconFile);
        } else {
            mIconFile = createFile(getIntent().getStringExtra(EXTRA_CAMERA_PATH), ".jpg");
            if (doCrop) {
                // createCropFile reads mIconFile's parent folder, so mIconFile must be assigned
                // first.
                mCropFile = createCropFile();
                openCamera(mCropFile);
            } else {
                openCamera(mIconFile);
            }
        }
    }

    /**
     * 相册权限申请成功
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_EXTERNAL)
    private void onPExternalOk() {
        if (waterView != null) {
            mIconFile = createFile(getIntent().getStringExtra(EXTRA_CAMERA_PATH), ".png");
        }
        if (doCrop) {
            mIconFile = createFile(getIntent().getStringExtra(EXTRA_CAMERA_PATH), ".png");
            mCropFile = createCropFile();
        }
        switch (type) {
            case OPEN_SYSTEM_ALBUM:
                selectFromSystemAlbum();
                break;
            case OPEN_MATISSE_ALBUM:
                selectFromMatisse();
                break;
            default:
                break;
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtils.showLong("权限被禁止");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isRequireCheck = false;
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // The system picker result is judged by its data, not by resultCode; a cancelled
                // pick returns no data and simply finishes.
                if (data != null && data.getData() != null) {
                    handleImage(data.getData());
                } else {
                    finish();
                }
                break;
            case REQUEST_CODE_CHOOSE_PHOTO_ALBUM:
                if (resultCode == RESULT_OK) {//选择照片之后会走到这里
                    // maxSelectable(1) in selectFromMatisse means the first item is the only one.
                    handleImage(Matisse.obtainResult(data).get(0));
                } else {
                    finish();
                }
                break;
            //当相机回调回来的时候执行
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Cropping takes precedence here; after UCrop finishes, the UCrop.REQUEST_CROP
                    // case reports the result.
                    if (doCrop) {
                        cropPhoto();
                    } else if (waterView != null) {
                        // A photo is stamped in place in mIconFile, while a video is reported
                        // unchanged.
                        if (type == TAKE_A_PHOTO)
                            stampImage(mIconFile.getAbsolutePath());
                        else {
                            cameraCallBack.onResult(true, mIconFile.getAbsolutePath());
                            isSuccess = true;
                            finish();
                        }
                    } else {
                        if (mIconFile == null) {
                            cameraCallBack.onResult(false, "");
                        } else {
                            cameraCallBack.onResult(true, mIconFile.getAbsolutePath());
                            isSuccess = true;
                        }
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case REQUEST_PICTURE_CUT:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mImageUri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (mCropFile.exists()) {
                        mCropFile.delete();
                    }
                    cameraCallBack.onResult(true, mIconFile.getAbsolutePath());
                    isSuccess = true;
                    finish();
                } else {
                    finish();
                }
                break;
            //UCrop裁剪结束后回调到这里
            case UCrop.REQUEST_CROP:
                // UCrop already wrote into mIconFile (the destination set in cropPhoto); this
                // decodes that output and rewrites the same file through saveBitmap as JPEG at
                // quality 20.
                if (resultCode == RESULT_OK) {
                    if (mCropFile.exists()) {
                        mCropFile.delete();
                    }
                    Uri resultUri = UCrop.getOutput(data);
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
                        saveBitmap(bitmap, mIconFile.getAbsolutePath(), 20);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    cameraCallBack.onResult(true, mIconFile.getAbsolutePath());
                    isSuccess = true;
                    finish();
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    finish();
                } else {
                    finish();
                }
                break;

        }
    }

    /**
     * Set only after the callback has received a real path; onDestroy uses it to tell success from
     * cancel, denial or error.
     */
    private boolean isSuccess = false;

    @Override
    protected void onDestroy() {
        // Any exit without success removes the placeholder output file and reports (false, ""). In
        // the plain album path mIconFile is null, so nothing is deleted.
        if (!isSuccess) {
            if (mIconFile != null && mIconFile.exists()) {
                mIconFile.delete();
            }
            cameraCallBack.onResult(false, "");
        }
        super.onDestroy();
    }

    private void selectFromSystemAlbum() {
        // ACTION_PICK over the external images table; its result arrives as REQUEST_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void selectFromMatisse() {
        // Allows a single selection, with the media type chosen by isVideo; the GifSizeFilter gets
        // its limits of 320, 320 and 5 * K * K.
        Matisse.from(this)
                .choose(isVideo?MimeType.ofVideo():MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .showPreview(false)
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
    }

    private void openCamera(File tempFile) {
        try {
            PackageManager pm = getPackageManager();
            //检测设备是否带有相机
            boolean isCameraEnable = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
            boolean isCameraFront = pm.hasSystemFeature("android.hardware.camera.front");
            // The camera opens if either a rear or a front camera is reported.
            if (!isCameraEnable && !isCameraFront) {
                ToastUtils.showShort("设备不支持相机");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mImageUri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".fileProvider", tempFile);
            } else {
                mImageUri = Uri.fromFile(tempFile);
            }

            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (type == TAKE_A_PHOTO) {
                //调用系统相机
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                // A value of 1 asks the camera app for high quality; 0 would ask for low.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            }
            // mImageUri stays set after this, because cropPhoto uses it as the crop source.
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            ToastUtils.showShort("打开相机失败");
            e.printStackTrace();
        }
    }

    /**
     * Either the camera's output URI from openCamera or the picked URI from handleImage; it is the
     * source image for cropPhoto.
     */
    private Uri mImageUri = null;

    /**
     * Free-style crop from mImageUri into mIconFile; UCrop returns under UCrop.REQUEST_CROP.
     */
    private void cropPhoto() {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        Uri destinationUri = Uri.fromFile(mIconFile);
        UCrop.of(mImageUri, destinationUri).withOptions(options).start(this);
    }

    private void doRotateImageAndSaveStrategy1() {
        int degree = ImageUtils.getRotateDegree(mCropFile.getAbsolutePath());
        if (mCropFile.isFile() && mCropFile.exists() && degree != 0) {
            ImageUtils.save(rotateImage(ImageUtils.getBitmap(mCropFile),
                    degree), mCropFile, Bitmap.CompressFormat.JPEG);
            LogUtils.d("有角度需要旋转");
        }
    }

    /**
     * Turns a picked URI into a filesystem path, then takes the same crop, watermark or plain
     * route as the camera result. A document URI from another authority leaves imagePath null.
     */
    private void handleImage(Uri uri) {
        mImageUri = uri;
        String imagePath = null;
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                //如果是document类型的uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids look like "image:42"; this takes "42" and builds the
                    // selection "_id=42". An id without a ':' makes the index throw.
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.downloads.documents".equals(uri.getAuthority())) {
                    // Download document ids are parsed as numbers; a non-numeric id throws
                    // NumberFormatException.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, "");
                }
            } else if ("content".equals(uri.getScheme())) {
                //如果是content类型的uri，则使用普通方式处理
                imagePath = getImagePath(uri, "");
            } else if ("file".equals(uri.getScheme())) {
                //如果是file类型的uri，直接获取图片对应的路径
                imagePath = uri.getPath();
            }
            // The picked file is copied into mCropFile, but UCrop crops from mImageUri, which is
            // the picked URI.
            if (doCrop) {
                FileUtils.copy(imagePath, mCropFile.getAbsolutePath());
                cropPhoto();
            } else if (waterView != null) {
                stampImage(imagePath);
            } else {
                cameraCallBack.onResult(true, imagePath);
                isSuccess = true;
                finish();
            }
        } else {
            cameraCallBack.onResult(false, "");
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query yields no cursor or no
     * rows. The images DATA column name is also used for video and download rows.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Appends the extension only when it is missing: "/x/a" plus ".jpg" gives "/x/a.jpg", while
     * "/x/a.jpg" is kept as is. A missing file is created empty; an IOException is only logged,
     * and the File is still returned.
     */
    private File createFile(String name, String extension) {
        File file;
        if (!name.endsWith(extension)) {
            file = new File(name + extension);
        } else {
            file = new File(name);
        }

        if (!file.exists()) {
            try {
                boolean createNewFile = file.createNewFile();
                if (!createNewFile) {
                    new RuntimeException("创建文件失败！");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (!file.isFile()) {
                new RuntimeException("传入的File不是一个文件对象，请传入一个文件的File对象！");
            }
        }
        return file;
    }

    /**
     * Uses the fixed name "crop.png" in mIconFile's folder; an existing file of that name is
     * reused and later overwritten.
     */
    private File createCropFile() {
        String parent = mIconFile.getParent();
        File file = new File(parent, "crop.png");
        if (!file.exists()) {
            try {
                boolean createNewFile = file.createNewFile();
                if (!createNewFile) {
                    new RuntimeException("创建图片文件失败！");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    //旋转照片
    private Bitmap rotateImage(Bitmap bmp, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
    }


    /**
     * Copies the photo onto a new ARGB_8888 bitmap of the same size, then draws the watermark
     * scaled to the full photo width along the bottom edge. The result goes into mIconFile, so for
     * a camera photo the original is overwritten.
     */
    public void stampImage(String photoPath) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            // 创建一个空白的bitmap，注意：是可变的位图
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 根据空白位图，建立掩盖在它上面的画布
            Canvas canvas = new Canvas(resultBitmap);
            // 首先将拍摄到的图片画到画布上，一定要从左上角画
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // 再将水印缩放到图片宽度，画到画布底部
            Bitmap bitWatermark = createWatermarkBitmap();
            if (bitWatermark != null) {
                Matrix matrix = new Matrix();
                // The scale keeps the aspect ratio: for a 1080-pixel photo and a 540 by 100
                // watermark, the scale is 2.0, giving 1080 by 200 drawn at y = height - 200.
                float scale = (float) width / bitWatermark.getWidth();
                matrix.postScale(scale, scale);
                // The merged image is later written by saveBitmap as JPEG at quality 80, whatever
                // the file's extension.
                bitWatermark = Bitmap.createBitmap(bitWatermark, 0, 0, bitWatermark.getWidth(), bitWatermark.getHeight(), matrix, true);
                canvas.drawBitmap(bitWatermark, 0, height - bitWatermark.getHeight(), paint);
            }
            canvas.save();
            canvas.restore();
            // 保存已经合成的位图，存储到指定位置
            saveBitmap(resultBitmap, mIconFile.getAbsolutePath(), 80);
            // The callback gets mIconFile, where the stamped image goes.
            cameraCallBack.onResult(true, mIconFile.getAbsolutePath());
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When stamping fails isSuccess stays false, so onDestroy reports the failure.
            finish();
        }

    }

    /**
     * Always encodes as JPEG, whatever the file name, and replaces any existing content. An
     * IOException is only logged, so callers still go on to report success.
     */
    public void saveBitmap(Bitmap bitmap, String fileName, int quality) {
        FileOutputStream fileOutputStream;
        BufferedOutputStream bufferedOutputStream;
        try {
            fileOutputStream = new FileOutputStream(fileName);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //生成水印
    private Bitmap createWatermarkBitmap() {
        // Renders waterView at its current laid-out size. The temporary PNG is deleted in finally,
        // so only the returned bitmap is used; the timestamp keeps that name from clashing with an
        // older file. A zero-size view makes createBitmap throw IllegalArgumentException, which is
        // not caught here and ends up in stampImage's catch.
        long currentTimeMillis = System.currentTimeMillis();
        String path = mIconFile.getParent() + File.separator + "watermark" + "_" + currentTimeMillis + ".png";
        File file = new File(path);
        try {
            Bitmap bitmap = Bitmap.createBitmap(waterView.getWidth(), waterView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            waterView.draw(canvas);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);// 把位图输出到指定的文件中
            fos.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        return null;

    }

    private String createWatermarkBitmapForVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        String path = mIconFile.getParent() + File.separator + "watermark" + "_" + currentTimeMillis + ".png";
        File file = new File(path);
        try {
            Bitmap bitmap = Bitmap.createBitmap(waterView.getWidth(), waterView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            waterView.draw(canvas);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);// 把位图输出到指定的文件中
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return "";
    }

    private TextView showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View inflate = View.inflate(this, R.layout.dialog_video_loading, null);
        builder.setView(inflate);
        TextView tv_hint_text = inflate.findViewById(R.id.tv_hint_text);
        progressDialog = builder.create();
        progressDialog.show();
        return tv_hint_text;
    }

    private AlertDialog progressDialog;

    /**
     * Receives (true, path) on success and (false, "") on failure, including the failure call from
     * onDestroy.
     */
    public interface CameraCallBack {
        void onResult(boolean isSuccess, String path);
    }

}
