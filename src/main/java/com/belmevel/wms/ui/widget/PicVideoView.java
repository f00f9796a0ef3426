/*
 * Shows one picture or video slot that the user fills by camera or album, uploads to the server
 * and then previews. Layout attributes read in initView fix the slot's type (photo or video), how
 * a file is chosen (take, select or both through a list dialog), cropping, long-click and edit
 * mode. setEditMode and setImgPath then switch between the default icon and the loaded file. Every
 * capture or pick path first requests permissions, sending the user to app settings on refusal,
 * writes into a DCIM subfolder set in initData, and ends in uploadFile, whose server answer sets
 * fileInfoBean and the shown path and goes to one of two listeners. In track mode the view
 * registers on EventBus and gets its file from the track screen through onGetMessage.
 */
package com.belmevel.wms.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.cb.watermarkcamera.widget.Watermark;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wanglu.photoviewerlibrary.PhotoViewer;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.lib.base.utils.ImageTool;
import com.belmevel.wms.MyApplication;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.service.LocationService;
import com.belmevel.wms.tools.ButtonUtils;
import com.belmevel.wms.tools.BelmeVelWMSToast;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.tools.glide.GlideTool;
import com.belmevel.wms.ui.supervise.track.TrackActivity;
import com.belmevel.wms.ui.videoplay.VideoPlayActivity;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;
import com.belmevel.wms.ui.widget.dialog.StringListDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 选择图片/视频View
 */
public class PicVideoView extends BaseLinearLayoutView {

    /**
     * 类型 图片
     */
    public static final int TYPE_PHOTO = 0;

    /**
     * 类型 视频
     */
    public static final int TYPE_VIDEO = 1;

    /**
     * 选择方式 拍照
     */
    public static final int ACTION_TAKE = 0;

    /**
     * 选择方式 相册
     */
    public static final int ACTION_SELECT = 1;

    /**
     * 选择方式 相册+拍照
     */
    public static final int ACTION_ALL = 2;
    /**
     * Filled by PicVideoView_ViewBinding from view_pic_video; the binding also routes clicks on
     * img_pic and img_delete to onClick and long clicks on img_pic to onLongClick.
     */
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.img_delete)
    public ImageView img_delete;
    @BindView(R.id.img_pic)
    public ImageView img_pic;
    @BindView(R.id.img_play)
    public ImageView img_play;

    /**
     * Created on the first long-click change request and reused afterwards; its right-button
     * listener is set again on each show.
     */
    CommonDialog changeDialog;


    private String title = "点击拍照";
    /**
     * Empty means no file is shown; setEditMode and onClick test it for emptiness, and delete
     * resets it to empty.
     */
    private String imgPath = "";
    private boolean isEditMode;
    private String waterTitle = "";
    private boolean canLongClick;
    /**
     * Runs the re-posted layout checks of setContentImgHeight; onDetachedFromWindow removes all
     * its callbacks, which stops the polling.
     */
    private Handler handler = new Handler();
    /**
     * Icon that loadDefault shows when no file is set: ic_camera in edit mode, ic_none_pic
     * otherwise, switched by setEditMode.
     */
    private int defaultPic = R.mipmap.ic_camera;
    private ConstraintLayout.LayoutParams lp;
    /**
     * Height-to-width ratio of img_pic, 0.632 unless the layout sets aspectRatio; a 500-px-wide
     * image gets height (int)(500 * 0.632) = 316.
     */
    private float aspectRatio;
    /**
     * Server description of the shown file, set by setFileInfoBean or by a successful upload.
     */
    private FileInfoBean fileInfoBean;
    /**
     * Any action other than ACTION_TAKE or ACTION_SELECT is handled like ACTION_ALL, which opens
     * the source choice dialog.
     */
    private int action;
    /**
     * Every branch tests only for TYPE_PHOTO, so any other value is handled as video.
     */
    private int type;
    /**
     * For photos, crop chooses takeIDPhoto with a transparent watermark over takePhoto with the
     * info watermark, and is passed to the album picker; video paths do not read it.
     */
    private boolean crop;
    private RxPermissions rxPermissions;

    private UploadListener uploadListener;
    private LongClickUploadListener longClickUploadListener;

    /**
     * When true, the take-photo path opens TrackActivity instead of the camera, the choice dialog
     * lists track sources, and the view listens on EventBus for the finished track file.
     */
    private boolean isTrack = false;

    private SuperviseBaseBean superviseBaseBean;

    public PicVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicVideoView(Context context) {
        this(context, null);
    }

    public PicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers right away so track results can arrive before attach; onAttachedToWindow checks
     * isRegistered before registering again.
     */
    public void setTrack(boolean track) {
        isTrack = track;
        if (isTrack) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Passed as the "bean" extra to TrackActivity; only the track path reads it.
     */
    public void setSuperviseBaseBean(SuperviseBaseBean superviseBaseBean) {
        this.superviseBaseBean = superviseBaseBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pic_video;
    }

    @Override
    protected void initView() {
        // mContext must be an AppCompatActivity here; later code also casts it to BaseActivity for
        // dialogs, snack bars and the loading view.
        rxPermissions = new RxPermissions((AppCompatActivity) mContext);

        // attrs comes from the base class; these values set the slot's behaviour before
        // setEditMode draws the first state.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PicVideoView);
        if (typedArray != null) {
            isEditMode = typedArray.getBoolean(R.styleable.PicVideoView_editMode, false);
            canLongClick = typedArray.getBoolean(R.styleable.PicVideoView_canLongClick, false);
            type = typedArray.getInt(R.styleable.PicVideoView_type, TYPE_PHOTO);
            crop = typedArray.getBoolean(R.styleable.PicVideoView_crop, false);
            action = typedArray.getInt(R.styleable.PicVideoView_action, ACTION_TAKE);
            // A layout that does not set this attribute keeps the default title.
            if (typedArray.hasValue(R.styleable.PicVideoView_titleText)) {
                title = typedArray.getString(R.styleable.PicVideoView_titleText);
            }
            aspectRatio = typedArray.getFloat(R.styleable.PicVideoView_aspectRatio, 0.632f);
            typedArray.recycle();
        }

        tv_title.setText(title);
        // With no file yet this loads the default icon and hides the delete button.
        setEditMode(isEditMode);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the height check, which polls until img_pic has a width.
        setContentImgHeight();
        // A track slot moved to another parent was unregistered on detach; it listens again here.
        if (isTrack && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending height checks so no runnable keeps calling into a detached view.
        handler.removeCallbacksAndMessages(null);

        if (isTrack) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Keeps the img_pic height equal to width * aspectRatio. While layout has not given it a
     * width, this re-posts itself every 300 ms until detach clears the handler.
     */
    private void setContentImgHeight() {
        if (img_pic.getWidth() == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setContentImgHeight();
                }
            }, 300);
            return;
        }

        // Skips another setLayoutParams, and with it another layout pass, when the height already
        // equals width times ratio.
        if (img_pic.getWidth() * aspectRatio == img_pic.getHeight())
            return;

        // img_pic must sit in a ConstraintLayout for this cast; assigning the changed params back
        // triggers the new layout.
        lp = (ConstraintLayout.LayoutParams) img_pic.getLayoutParams();
        lp.height = (int) (img_pic.getWidth() * aspectRatio);

        img_pic.setLayoutParams(lp);
    }

    /**
     * Changes only the default icon and the delete button; a loaded file stays shown when the mode
     * changes, and delete is visible only in edit mode with a file set.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        if (isEditMode) {
            defaultPic = R.mipmap.ic_camera;
            if (TextUtils.isEmpty(imgPath)) {
                img_delete.setVisibility(GONE);
                loadDefault();
            } else {
                img_delete.setVisibility(VISIBLE);
            }
        } else {
            defaultPic = R.mipmap.ic_none_pic;
            img_delete.setVisibility(GONE);
            if (TextUtils.isEmpty(imgPath)) {
                loadDefault();
            }
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setLongClickUploadListener(LongClickUploadListener longClickUploadListener) {
        this.longClickUploadListener = longClickUploadListener;
    }

    public void setTitle(String title) {
        this.title = title;
        tv_title.setText(title);
    }

    public void setCanLongClick(boolean canLongClick) {
        this.canLongClick = canLongClick;
    }

    public void setWaterTitle(String waterTitle) {
        this.waterTitle = waterTitle;
    }

    /**
     * Also shows delete in edit mode and the play icon for videos, but hides neither and leaves
     * fileInfoBean unchanged; hiding is done by loadDefault and setEditMode.
     */
    public void setImgPath(String path) {
        imgPath = path;
        GlideTool.loadImage(img_pic, path, 0);
        if (isEditMode) {
            img_delete.setVisibility(VISIBLE);
        }
        if (type == TYPE_VIDEO) {
            img_play.setVisibility(VISIBLE);
        }
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * A null bean is ignored and keeps the old one; a bean without url is stored but the picture
     * does not change.
     */
    public void setFileInfoBean(FileInfoBean bean) {
        if (bean == null) return;
        fileInfoBean = bean;
        if (TextUtils.isEmpty(bean.url)) return;

        setImgPath(bean.url);
    }

    public FileInfoBean getFileInfoBean() {
        return fileInfoBean;
    }

    private String directory;

    /**
     * directory is the DCIM/BelmeVelWMS folder on shared storage; capture and pick methods write
     * their files there.
     */
    @Override
    protected void initData() {
        //定义图片保存路径
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/BelmeVelWMS");
        directory = file.getAbsolutePath();
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * A replacement is offered only outside edit mode and only when canLongClick is set; its
     * upload then reports to longClickUploadListener.
     */
    @OnLongClick({R.id.img_pic})
    public void onLongClick() {
        if (!canLongClick) {
            return;
        }
        if (isEditMode) {
            return;
        }
        showChangePicDialog();
    }

    private void showChangePicDialog() {
        if (changeDialog == null) {
            changeDialog = new CommonDialog();
            changeDialog.setContent(mContext.getString(R.string.alert_content_change_pic));
        }
        // Set on every show so the dialog reads the current action and type; the choice follows
        // the same table as a click on an empty slot in onClick.
        changeDialog.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDialog.dismiss();
                if (action == ACTION_TAKE) {
                    if (type == TYPE_PHOTO) {
                        takeAPhoto();
                    } else {
                        takeAVideo();
                    }
                } else if (action == ACTION_SELECT) {
                    if (type == TYPE_PHOTO) {
                        selectPhoto();
                    } else {
                        selectVideo();
                    }
                } else {
                    showDialog();
                }
            }
        });
        // mContext must be a BaseActivity to reach the fragment manager.
        changeDialog.show(((BaseActivity) mContext).getSupportFragmentManager());
    }

    @OnClick({R.id.img_pic, R.id.img_delete})
    public void onClick(View view) {
        // Returns early when ButtonUtils reports a repeat within 300 ms under the
        // camera_btn_confirm key.
        if (ButtonUtils.isFastDoubleClick(R.id.camera_btn_confirm, 300)) return;
        switch (view.getId()) {
            case R.id.img_pic:
                // An empty slot starts capture or picking in edit mode and does nothing otherwise;
                // a filled slot opens the photo viewer or the video player on imgPath.
                if (TextUtils.isEmpty(imgPath)) {
                    if (!isEditMode) {
                        return;
                    }

                    if (action == ACTION_TAKE) {
                        if (type == TYPE_PHOTO) {
                            takeAPhoto();
                        } else {
                            takeAVideo();
                        }
                    } else if (action == ACTION_SELECT) {
                        if (type == TYPE_PHOTO) {
                            selectPhoto();
                        } else {
                            selectVideo();
                        }
                    } else {
                        showDialog();
                    }
                } else {
                    if (type == TYPE_PHOTO) {
                        PhotoViewer.INSTANCE.setClickSingleImg(imgPath, img_pic)
                                .setShowImageViewInterface((imageView, url) ->
                                        GlideTool.loadImage(imageView, url, 0))
                                .start((AppCompatActivity) mContext);
                    } else {
                        VideoPlayActivity.startActivity(mContext, imgPath);
                    }
                }

                break;
            case R.id.img_delete:
                // Clears only the path and the picture, leaving fileInfoBean as it was; the
                // listener gets success with a new empty FileInfoBean.
                imgPath = "";
                loadDefault();
                if (uploadListener != null) {
                    uploadListener.onUploadResult(PicVideoView.this, true, new FileInfoBean());
                }
                break;

        }
    }

    /**
     * Inflates view_water into a detached FrameLayout, fills in waterTitle, the current time as
     * yyyy-MM-dd HH:mm, the address (empty when LocationService.address is null) and lat/lng, then
     * renders the view to a bitmap; the time is when capture starts.
     */
    private Bitmap getWaterBitmap() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        View waterView = LayoutInflater.from(mContext).inflate(R.layout.view_water, frameLayout);
        ((TextView) waterView.findViewById(R.id.tv_title)).setText(waterTitle);
        ((TextView) waterView.findViewById(R.id.tv_time)).setText(String.format("时间:%s",
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
        ((TextView) waterView.findViewById(R.id.tv_address)).setText(String.format("地址:%s", LocationService.address == null ? "" : LocationService.address));
        ((TextView) waterView.findViewById(R.id.tv_latlng)).setText(String.format("经纬度:%s°N,%s°E", LocationService.lat, LocationService.lng));
        return Watermark.getBitmapFromView(waterView);
    }

    /**
     * A 1x1 fully transparent bitmap, passed instead of the info watermark for cropped ID photos
     * so nothing visible is stamped.
     */
    private Bitmap getWaterBitmapTransparent() {
        Bitmap bitmap = Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        return bitmap;
    }

    /**
     * Lists track_source in track mode, else photo_source or video_source by type. One of three
     * fixed capture labels runs takeAPhoto or takeAVideo and any other entry the album picker,
     * each still chosen by type, so a track slot reaches the track screen only when its type is
     * photo.
     */
    private void showDialog() {
        String[] stringArray;
        if (isTrack) {
            stringArray = getResources().getStringArray(R.array.track_source);
        } else {
            stringArray = type == TYPE_PHOTO ? getResources().getStringArray(R.array.photo_source) : getResources().getStringArray(R.array.video_source);
        }
        StringListDialog stringListDialog = new StringListDialog(stringArray);
        stringListDialog.setOnItemSelectListener(new StringListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(View v, String text) {
                if (text.equals("拍照") || text.equals("拍摄") || text.equals("生成轨迹")) {
                    if (type == TYPE_PHOTO) {
                        takeAPhoto();
                    } else {
                        takeAVideo();
                    }
                } else {
                    if (type == TYPE_PHOTO) {
                        selectPhoto();
                    } else {
                        selectVideo();
                    }
                }
            }
        });
        stringListDialog.show(((BaseActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Runs on the main thread so uploadFile can touch views; only SUPERVISE_GET_TRACK_PIC is
     * handled, and its payload must be a String path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMsg msg) {
        switch (msg.type) {
            // track video finished, msg carries the file path
            case GlobalConstant.SUPERVISE_GET_TRACK_PIC:
                uploadFile((String) msg.msg);
                break;
        }
    }

    private void takeAPhoto() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        // RxPermissions emits one boolean for the whole set, so refusing any one permission sends
        // the user to settings.
        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // Hands off to TrackActivity with type extra 1; the resulting file comes
                        // back through onGetMessage, not through this callback.
                        if (isTrack) {
                            Intent intent = new Intent(mContext, TrackActivity.class);
                            intent.putExtra("bean", superviseBaseBean);
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        } else if (crop) {
                            Bitmap bitmap = getWaterBitmapTransparent();
                            ImageTool.takeIDPhoto(mContext, bitmap, directory, (success, path, errCode) -> {
                                // Success with an empty path neither scans nor uploads; failure
                                // only shows a snack bar.
                                if (success) {
                                    if (!TextUtils.isEmpty(path)) {
                                        notifyDCIM(new File(path));
                                        uploadFile(path);
                                    }
                                } else {
                                    ((BaseActivity) mContext).showTopSnackBar("拍照出错");
                                }
                                return null;
                            });
                        } else {
                            Bitmap bitmap = getWaterBitmap();
                            ImageTool.takePhoto(mContext, bitmap, directory, (success, path, errCode) -> {
                                if (success) {
                                    if (!TextUtils.isEmpty(path)) {
                                        // The media scan makes the new file visible in the gallery
                                        // before the upload starts.
                                        notifyDCIM(new File(path));
                                        uploadFile(path);
                                    }
                                } else {
                                    ((BaseActivity) mContext).showTopSnackBar("拍照出错");
                                }
                                return null;
                            });
                        }
                    } else {
                        jumpToSet();
                    }
                });

    }

    private void takeAVideo() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
        };
        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // Video capture uses the info watermark whatever crop is set to.
                        Bitmap bitmap = getWaterBitmap();
                        ImageTool.takeVideo(mContext, bitmap, directory, (success, path, errCode) -> {
                            if (success) {
                                // ffmpeg copies the video stream and encodes audio to AAC into a
                                // new file named with the current millisecond count followed by
                                // -h264.mp4.
                                String outPath = directory + "/" + System.currentTimeMillis() + "-h264.mp4";
                                String cmd = String.format("ffmpeg -y -i %s -vcodec copy -acodec aac %s", path, outPath);
                                Log.d("takeAPhoto", cmd);
                                // Splitting on spaces means path and outPath must contain no
                                // spaces to stay single arguments.
                                String[] commands = cmd.split(" ");

                                // Only onFinish acts, so a failed or cancelled conversion uploads
                                // nothing and leaves the raw recording in place.
                                RxFFmpegInvoke.getInstance().runCommandAsync(commands, new RxFFmpegInvoke.IFFmpegListener() {
                                    @Override
                                    public void onFinish() {
                                        File file = new File(path);
                                        // Removes the raw recording only when it lies in directory
                                        // with a name starting VID_; the converted copy is what
                                        // gets scanned and uploaded.
                                        if (file.exists() && path.startsWith(directory + "/VID_")) {
                                            file.delete();
                                        }
                                        notifyDCIM(new File(outPath));
                                        uploadFile(outPath);
                                    }

                                    @Override
                                    public void onProgress(int progress, long progressTime) {

                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(String message) {
                                    }
                                });
                            }
                            return null;
                        });
                    } else {
                        jumpToSet();
                    }
                });

    }

    /**
     * Asks the media scanner to index the file so it appears in the gallery.
     */
    final void notifyDCIM(File file) {
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        getContext().sendBroadcast(intent);
    }

    private void selectPhoto() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // Target path for the picked, possibly cropped, image; the imagePath given
                        // to the callback is what gets uploaded.
                        String path = directory + File.separator + System.currentTimeMillis() + ".jpg";
                        ImageTool.selectFromMatisseAlbum((Activity) mContext, path, crop, (success, imagePath) -> {
                            if (success) {
                                uploadFile(imagePath);
                            }
                        });
                    } else {
                        jumpToSet();
                    }
                });
    }

    private void selectVideo() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // Same flow as selectPhoto with an .mp4 target and cropping off.
                        String path = directory + File.separator + System.currentTimeMillis() + ".mp4";
                        ImageTool.selectVideoFromMatisseAlbum((Activity) mContext, path, false, (success, imagePath) -> {
                            if (success) {
                                uploadFile(imagePath);
                            }
                        });
                    } else {
                        jumpToSet();
                    }
                });
    }

    /**
     * Shows a toast, then opens this app's system details page so the user can grant permissions
     * by hand.
     */
    private void jumpToSet() {
        BelmeVelWMSToast.show("此应用需要开启拍照、录音、读写手机存储等权限才能使用");
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        mContext.startActivity(localIntent);
    }

    private void loadDefault() {
        img_play.setVisibility(GONE);
        // Loads through the application instance, so the request is tied to the app's lifetime
        // rather than the activity's.
        Glide.with(MyApplication.getInstance())
                .load(defaultPic)
                .centerInside()
                .into(img_pic);
        if (isEditMode) {
            img_delete.setVisibility(GONE);
        }
    }

    /**
     * Shows the loading view, then uploads filePath under a server name of current millis plus
     * .png for photos or .mp4 for videos. On success it stores the returned bean, shows the file
     * and notifies a listener: uploadListener in edit mode or without long-click, otherwise
     * longClickUploadListener. On failure the picture is left alone and the same listener gets
     * false and null.
     */
    final void uploadFile(String filePath) {
        LogUtils.e("uploadFile : " + filePath);
        ((BaseActivity) mContext).showLoadingView();

        String suffix;
        if (type == TYPE_PHOTO) {
            suffix = ".png";
        } else {
            suffix = ".mp4";
        }

        TypeToken<ObjectResponse<FileInfoBean>> token = new TypeToken<ObjectResponse<FileInfoBean>>() {
        };
        JsonHandler<ObjectResponse<FileInfoBean>> jsonHandler = new JsonHandler<>(token);
        HttpApisImpl.getInstance().doUploadRequest(System.currentTimeMillis() + suffix, filePath,
                jsonHandler)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ((BaseActivity) mContext).dismissLoadingView();
                        // The cast relies on jsonHandler parsing the reply into
                        // ObjectResponse<FileInfoBean> through the token above.
                        ObjectResponse<FileInfoBean> response = (ObjectResponse<FileInfoBean>) o;
                        if (response.success) {
                            fileInfoBean = response.data;
                            ((BaseActivity) mContext).showTopSnackBar("上传成功");
                            // After upload img_pic shows the local file path, not a server url.
                            setImgPath(filePath);
                            if (isEditMode || !canLongClick) {
                                if (uploadListener != null) {
                                    uploadListener.onUploadResult(PicVideoView.this, true, fileInfoBean);
                                }
                            } else {
                                if (longClickUploadListener != null) {
                                    longClickUploadListener.onLongClickUploadResult(PicVideoView.this, true, fileInfoBean);
                                }
                            }

                        } else {
                            ((BaseActivity) mContext).showTopSnackBar("上传失败");
                            if (isEditMode || !canLongClick) {
                                if (uploadListener != null) {
                                    uploadListener.onUploadResult(PicVideoView.this, false, null);
                                }
                            } else {
                                if (longClickUploadListener != null) {
                                    longClickUploadListener.onLongClickUploadResult(PicVideoView.this, false, null);
                                }
                            }

                        }

                    }

                    // A network error is reported as a refused upload: the loading view closes,
                    // the listener is told and the picture is unchanged.
                    @Override
                    public void onError(Throwable e) {
                        onNext(new ObjectResponse<FileInfoBean>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Receives false with a null bean when the server rejects an upload or it gets no answer, and
     * true with an empty bean after delete.
     */
    public interface UploadListener {
        void onUploadResult(PicVideoView picView, boolean success, FileInfoBean fileInfoBean);
    }

    /**
     * Gets results of replacements started by long click outside edit mode, with the same success
     * and bean pairs as UploadListener; delete never reports here.
     */
    public interface LongClickUploadListener {
        void onLongClickUploadResult(PicVideoView picView, boolean success, FileInfoBean fileInfoBean);
    }
}
