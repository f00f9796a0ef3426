/*
 * Runs a camera screen that either takes one watermarked photo or records a watermarked video with
 * microphone audio, then hands the result back through the static callBack set by startActivity.
 * The launch Intent carries the mode (operateType), the watermark bytes, the gravity, the output
 * folder and the resolution. onCreate copies these into fields and into cameraSurfaceView before
 * any click can use them. In photo mode, takePhoto leads to pictureCallback, which rotates the
 * image and draws the watermark, and then clickConfirm saves a JPEG. In video mode, clickRecord
 * builds a MediaEncodeManager through initMediaCodec, and the manager's start event in
 * onMediaMuxerChangeListener wires microphone PCM into the encoder; a gallery pick instead returns
 * a resolved file path from onActivityResult.
 */
package cn.cb.watermarkcamera.activity.v2

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.hardware.Camera
import android.media.ExifInterface
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.SeekBar

import cn.cb.watermarkcamera.R
import cn.cb.watermarkcamera.codec.MediaEncodeManager
import cn.cb.watermarkcamera.codec.MediaMuxerChangeListener
import cn.cb.watermarkcamera.codec.VideoEncodeRender
import cn.cb.watermarkcamera.provide.MediaCodecConstant
import cn.cb.watermarkcamera.record.AudioCapture
import cn.cb.watermarkcamera.scale.ScaleGesture
import cn.cb.watermarkcamera.utils.AlphaAnimationUtils
import cn.cb.watermarkcamera.utils.ButtonUtils
import cn.cb.watermarkcamera.utils.ByteUtils
import cn.cb.watermarkcamera.utils.DisplayUtils
import cn.cb.watermarkcamera.utils.GifSizeFilter
import cn.cb.watermarkcamera.utils.GravityUtils
import cn.cb.watermarkcamera.widget.Watermark

import com.hjq.toast.ToastUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val FAST_CLICK_DELAY_TIME = 1000
private const val TAG: String = "Camera2Activity.class"

/**
 * Receives encoder start/stop events and recording duration as a MediaMuxerChangeListener, and
 * pinch zoom steps as a ScaleGestureListener. The views ivSplash, sbScale and ivFocus, the
 * cameraSurfaceView, and the state operateType, photoBitmap and isStartRecord come from
 * Camera2ViewActivity.
 */
class Camera2Activity : Camera2ViewActivity(), MediaMuxerChangeListener,
    ScaleGesture.ScaleGestureListener {

    /**
     *  拍摄变量
     */
    private var resolution = 0
    /**
     * 0 means no filter and 1 means black and white. clickFilter copies it into
     * cameraSurfaceView.type, and initMediaCodec reads it from there, so recordings keep the
     * filter shown in the preview.
     */
    private var filterType = 0
    /**
     * True while the front camera is active. pictureCallback uses it to choose whose CameraInfo
     * orientation rotates the JPEG.
     */
    private var isSwitchCamera = false
    private var gravity = 0
    /**
     * Kept raw so pictureCallback can decode a fresh waterBitmap for each photo.
     */
    private var watermarkBytes: ByteArray? = null
    private lateinit var folderOutPath: String
    /**
     * Only generateOutputFile and generateTempFile assign this. clickRemake in video mode and
     * clickConfirm read it, so one of them must have run first.
     */
    private lateinit var fileOutPath: String
    private var audioCapture: AudioCapture? = null
    private var mediaEncodeManager: MediaEncodeManager? = null
    /**
     * Updated by onMediaInfoListener while encoding and reported through callBack. It stays 0 for
     * photos.
     */
    private var videoTime = 0
    /**
     * Mirrors the torch state so clickSplash knows which way to toggle and which icon to show.
     */
    private var isFlashOpen = false
    /**
     * Bound to the main looper, so the delayed decibel logs from the audio callback run on the UI
     * thread.
     */
    private val decibelLogHandler = Handler(Looper.getMainLooper())

    /**
     * scale
     */
    private var scaleGestureDetector: ScaleGestureDetector? = null
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. onProgressChanged zooms only
     * then, so progress set in code by zoomLarge and zoomLittle does not zoom a second time.
     */
    private var isSeekBarOnTouch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initCameraParameter, which reads the waterBitmap, gravity and resolution
        // set here.
        initIntentCameraParameter()
        initCameraParameter()
        scaleGestureDetector = ScaleGestureDetector(this, ScaleGesture(this))
    }

    /**
     * 初始化接受外部参数
     */
    private fun initIntentCameraParameter() {
        // Without an Intent the activity reports failure and finishes, and the early return skips
        // reading any extras.
        if (intent == null) {
            ToastUtils.show("无法获取参数！！！")
            callBack(false, "", 0)
            finish()
            return
        }
        // A missing requestCode defaults to 2, which every branch below treats as video mode. Only
        // 1 selects photo mode.
        operateType = intent.getIntExtra("requestCode", 2)
        // The default is top-left. startActivity always passes Gravity.TOP.
        gravity = intent.getIntExtra("gravity", Gravity.TOP or Gravity.LEFT)
        folderOutPath = intent.getStringExtra("outPath").toString()
        // The default is 2160 when the extra is absent. startActivity always sends 720.
        resolution = intent.getIntExtra(
            "resolution",
            2160
        )
        if (intent.getByteArrayExtra("bitmap") != null) {
            watermarkBytes = intent.getByteArrayExtra("bitmap")
            // Decoded here so the preview and the video encoder have the watermark from the start.
            waterBitmap = BitmapFactory.decodeByteArray(watermarkBytes, 0, watermarkBytes!!.size)
        }
        setViewByOptType()
    }

    private fun initCameraParameter() {
        cameraSurfaceView.setWatermark(waterBitmap, gravity)
        cameraSurfaceView.setResolution(resolution)
        audioCapture = AudioCapture()
    }


    /**
     * Each button has its own ButtonUtils.isFastDoubleClick window keyed by its id. A repeat tap
     * within that window returns early. Record, switch, filter and remake use 1500 ms, flash uses
     * 300 ms, and back, confirm and pick use 500 ms.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_record -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.iv_record,
                        1500L
                    )
                ) {
                    return
                }
                clickRecord()
            }
            R.id.iv_splash -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.iv_splash,
                        300L
                    )
                ) {
                    return
                }
                clickSplash()
            }
            R.id.iv_switch -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.iv_switch,
                        1500L
                    )
                ) {
                    return
                }
                clickSwitch()
            }
            R.id.iv_filter -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.iv_filter,
                        1500L
                    )
                ) {
                    return
                }
                clickFilter()
            }
            R.id.camera_btn_remake -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.camera_btn_remake,
                        1500L
                    )
                ) {
                    return
                }
                clickRemake()
            }
            //返回键
            R.id.camera_img_back_arrow -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.camera_img_back_arrow,
                        500L
                    )
                ) {
                    return
                }
                // Leaving with the back arrow still reports status true, with no path and a
                // duration of 0.
                callBack(true, "", 0)
                finish()
            }
            //确定
            R.id.camera_btn_confirm -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.camera_btn_confirm,
                        500L
                    )
                ) {
                    return
                }
                clickConfirm()
            }
            //相册选择
            R.id.camera_btn_pick -> {
                if (ButtonUtils.isFastDoubleClick(
                        R.id.camera_btn_pick,
                        500L
                    )
                ) {
                    return
                }
                clickPick()
            }
        }
    }

    /**
     * 相册选择
     */
    private fun clickPick() {
        Log.e("test", "相册选择")
        // The gallery offers only videos in mode 2 and only images otherwise, with at most one
        // item. The request code 2233 must match the check in onActivityResult.
        Matisse.from(this)
            .choose(
                if (operateType == 2)
                    MimeType.ofVideo()
                else
                    MimeType.ofImage(),
                false
            )
            .countable(true)
            .maxSelectable(1)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .theme(R.style.Matisse_Dracula)
            .showPreview(false)
            .forResult(2233)
    }

    private fun clickRemake() {
        // Photo mode drops the unsaved composite bitmap. Video mode deletes the file just recorded
        // at fileOutPath. Both then restart the camera and reset the views for a new capture.
        if (operateType == 1) {
            if (photoBitmap != null && !photoBitmap!!.isRecycled) {
                photoBitmap?.recycle()
                photoBitmap = null
            }
        } else {
            val fileTemp = File(fileOutPath)
            if (fileTemp.exists()) fileTemp.delete()
        }
        cameraSurfaceView.restartCamera()
        //重新初始化视图控件
        resetView()
    }

    //确认
    private fun clickConfirm() {
        //拍摄图片
        if (operateType == 1) {
            // The photo is saved to a new timestamped path, and the bitmap is recycled whether or
            // not the save worked. callBack gets the path only when save returned true.
            if (photoBitmap!!.isRecycled) {
                callBack(false, "", 0)
            } else {
                val isSaveOk = save(generateOutputFile())
                photoBitmap!!.recycle()
                if (isSaveOk) callBack(true, fileOutPath, videoTime) else callBack(false, "", 0)
            }
        } else {//拍摄视频
            // The encoder has already written the video to fileOutPath, so only its path and
            // duration need reporting.
            callBack(true, fileOutPath, videoTime)
        }
        finish()
    }

    /**
     * 开关滤镜效果
     */
    private fun clickFilter() {
        // The same render fields are also read by initMediaCodec, so toggling before recording
        // also changes the encoded frames. Turning the filter off sends a zero array.
        if (filterType == 0) {
            //切换为黑白滤镜
            filterType = 1
            setRenderAttr(filterType, floatArrayOf(0.213f, 0.715f, 0.072f))
        } else {
            //取消滤镜
            filterType = 0
            setRenderAttr(filterType, floatArrayOf(0f, 0f, 0f))
        }
    }

    /**
     * 切换摄像头
     */
    private fun clickSwitch() {
        // The flash button is hidden while the front camera is in use and shown again on the way
        // back.
        if (!isSwitchCamera) {//后置切前置
            ivSplash.visibility = View.GONE
            cameraSurfaceView.switchCamera(true)
        } else { //前置切后置
            ivSplash.visibility = View.VISIBLE
            cameraSurfaceView.switchCamera(false)
        }
        isSwitchCamera = !isSwitchCamera
    }

    /**
     * 打开闪光灯
     */
    private fun clickSplash() {
        if (!isFlashOpen) {
            // Torch mode keeps the light on continuously, during preview and recording, rather
            // than firing only at capture.
            cameraSurfaceView.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
            isFlashOpen = true
            ivSplash.setImageResource(R.mipmap.ic_splash_on)
        } else {
            cameraSurfaceView.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            isFlashOpen = false
            ivSplash.setImageResource(R.mipmap.ic_splash_off)
        }
    }

    //拍照或录制视频
    private fun clickRecord() {
        // Photo capture is asynchronous, and the result arrives in pictureCallback. In video mode,
        // each first tap builds a fresh encoder with a new timestamped file, and the second tap
        // stops the encoder, the microphone and the preview.
        if (operateType == 1) {
            cameraSurfaceView.takePhoto(pictureCallback)
        } else {
            if (!isStartRecord) {
                initMediaCodec()
                mediaEncodeManager!!.startEncode()
                audioCapture!!.start()
                isStartRecord = true
            } else {
                isStartRecord = false
                mediaEncodeManager!!.stopEncode()
                audioCapture!!.stop()
                cameraSurfaceView.stopPreview()
            }
            setViewAfterRecordClick()
        }
    }

    /**
     * 回退销毁
     * 如果activity销毁 但录制还没停，就先停止录制啊
     */
    override fun onDestroy() {
        super.onDestroy()
        // If the screen closes mid-recording, the encoder, audio capture and preview are stopped
        // here as the record button would.
        if (operateType == 2 && isStartRecord) {
            isStartRecord = false
            mediaEncodeManager!!.stopEncode()
            audioCapture!!.stop()
            cameraSurfaceView.stopPreview()
        }
    }

    /**
     * 拍照回调
     */
    private val pictureCallback = Camera.PictureCallback { data, camera ->
        if (data == null) {
            return@PictureCallback
        }
        //把图片旋转为正的方向
        photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        if (photoBitmap == null) {
            return@PictureCallback
        }
        val info = Camera.CameraInfo()
        // The JPEG is turned upright by the sensor orientation of the camera in use.
        Camera.getCameraInfo(if (isSwitchCamera) Camera.CameraInfo.CAMERA_FACING_FRONT
            else Camera.CameraInfo.CAMERA_FACING_BACK, info)
        // The image is rotated by the sensor orientation. For example, a 4000x3000 JPEG from a
        // camera with orientation 90 becomes a 3000x4000 upright bitmap.
        photoBitmap =
            rotateImage(photoBitmap!!, info.orientation)
        // A blank ARGB_8888 bitmap of the same size gives a mutable canvas, on which the photo and
        // then the watermark are drawn.
        val bitmapTemp = Bitmap.createBitmap(
            photoBitmap!!.width,
            photoBitmap!!.height,
            Bitmap.Config.ARGB_8888
        )
        val canvasTemp = Canvas(bitmapTemp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvasTemp.drawBitmap(photoBitmap!!, 0f, 0f, paint)
        if (null != watermarkBytes) {
            waterBitmap = BitmapFactory.decodeByteArray(watermarkBytes, 0, watermarkBytes!!.size)
            //  按照片宽度与屏幕宽度之比缩放水印
            var areaScale = photoBitmap!!.width * 1.0f / DisplayUtils.getScreenWidth(this)
            val waterBitmapTemp = Watermark.bitmapScale(waterBitmap!!, areaScale)
            val tempPicWaterDataArray =
                GravityUtils.getPicWaterData(photoBitmap!!, waterBitmapTemp, 0, gravity)
            canvasTemp.drawBitmap(
                waterBitmapTemp,
                tempPicWaterDataArray[0],
                tempPicWaterDataArray[1],
                paint
            )
            // Only the composite is kept, so the scaled copy is recycled once drawn.
            waterBitmapTemp.recycle()
        }
        // From here on, photoBitmap is the watermarked image that clickConfirm saves.
        photoBitmap = bitmapTemp

        //  拍完后 将 拍照按钮 和 录制button设置不可用， 再将重拍 和 保存设置可用
        setViewAfterRecordClick()
    }

    /**
     * 进度监听
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The zoom is applied only while the user drags the bar. Dragging to 0 also hides the bar.
        if (isSeekBarOnTouch) {
            cameraSurfaceView.setZoomValue(progress)
            if (progress == 0) {
                seekBar?.visibility = View.GONE
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeekBarOnTouch = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSeekBarOnTouch = false
        // Lifting the finger fades out the focus icon over 2000 ms.
        AlphaAnimationUtils().setHideAnimation(ivFocus, 2000)
    }

    private fun getRotateDegree(filePath: String): Int {
        var degree = -1
        try {
            val exifInterface = ExifInterface(filePath)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Maps the EXIF orientation tag to degrees, with 0 for normal or unrecognised values.
            // The result stays -1 only when reading the file throws IOException.
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gallery request is handled. Any outcome other than a found URI reports failure
        // and finishes.
        if (requestCode == 2233) {
            var filePath: String? = ""
            if (resultCode == RESULT_OK) {
                val result = Matisse.obtainResult(data)
                if (result == null || result.isEmpty()) finish()
                val uri = result[0]
                if (uri != null) {
                    //所有系统
                    if (DocumentsContract.isDocumentUri(this, uri)) {
                        //如果是document类型的uri则通过document id处理
                        val docId = DocumentsContract.getDocumentId(uri)
                        if ("com.android.providers.media.documents" == uri.authority) {
                            // A media document id has the form type:number. For example,
                            // "image:42" gives the selection "_id=42" against external images.
                            val id = docId.split(":").toTypedArray()
                            val selection = MediaStore.Images.Media._ID + "=" + id[1]
                            filePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
                        } else if ("com.android.downloads.documents" === uri.authority) {
                            // Download documents use a numeric id, which is appended to the public
                            // downloads content URI before the query.
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                java.lang.Long.valueOf(docId)
                            )
                            filePath = getImagePath(contentUri, "")
                        }
                    } else if ("content" == uri.scheme) {
                        //如果是content类型的uri则使用普通方式处理
                        filePath = getImagePath(uri, "")
                    } else if ("file" == uri.scheme) {
                        //如果是file类型的Uri直接获取图片对应的路径
                        filePath = uri.path
                    }
                    // Picked files carry no recording duration, so 0 is reported.
                    callBack(true, filePath, 0)
                    finish()
                } else {
                    callBack(false, "", 0)
                    finish()
                }
            } else {
                callBack(false, "", 0)
                finish()
            }
        }
    }

    private fun getImagePath(uri: Uri, selection: String): String? {
        var path: String? = null
        // Returns the DATA column of the first row. The result is null when the query gives no
        // cursor or no rows, and the cursor is closed in both cases.
        val cursor = contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) //图片的绝对路径
            }
            cursor.close()
        }
        return path
    }

    private fun rotateImage(img: Bitmap, rotate: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotate.toFloat()) // 旋转角度
        // A 90 or 270 degree rotation swaps the width and height of the new bitmap.
        return Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, false) // 从原图生成新图
    }

    /**
     * Saves as JPEG at quality 80. Returns false when the write fails, so clickConfirm reports
     * the failure.
     */
    private fun save(path: String): Boolean {
        if (photoBitmap == null) return false
        try {
            // use closes the stream even when compress or flush throws. The catch then turns any
            // such exception into false.
            FileOutputStream(path).use { outStream ->

                photoBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, outStream)
                outStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * 设置滤镜参数
     */
    private fun setRenderAttr(type: Int, color: FloatArray) {
        cameraSurfaceView.type = type
        cameraSurfaceView.color = color
        // The fields are written before requestRender, so the next frame the view draws uses the
        // new filter.
        cameraSurfaceView.requestRender()
    }

    //生成带时间戳的输出文件路径
    private fun generateOutputFile(): String {
        // The name is IMG_ or VID_ followed by the yyyyMMdd_HHmmss stamp. Two photos saved in the
        // same second get the same name, and the later write replaces the earlier file.
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.CHINA
        ).format(Date())
        val imageFileName: String = if (operateType == 1) {
            "IMG_" + timeStamp + ".jpg"
        } else {
            "VID_" + timeStamp + ".mp4"
        }
        val mediaFile = File(folderOutPath, imageFileName)
        // Storing the path here is how clickConfirm and clickRemake later find the file.
        fileOutPath = mediaFile.absolutePath
        return fileOutPath
    }

    private fun generateTempFile(): String {
        // Gives a fixed name per mode instead of a timestamp, and it too overwrites fileOutPath.
        val imageFileName: String = if (operateType == 1) {
            "IMG_temp.jpg"
        } else {
            "VID_temp.mp4"
        }
        val mediaFile = File(folderOutPath, imageFileName)
        fileOutPath = mediaFile.absolutePath
        return fileOutPath
    }

    /**
     * Frames for the encoder are drawn from the preview's own texture, with the current filter and
     * the watermark, so the recording matches what is on screen. Audio is AAC at 44100 Hz with 2
     * channels of 16-bit samples, and video is H.264 at the swapped preview size. initThread
     * receives the preview's eglContext so the encoder thread can read textureId.
     */
    private fun initMediaCodec(){
        //设置输出路径
        val path = generateOutputFile()

        // Width and height are swapped: a 1280x720 preview gives 720x1280 video frames.
        val width = cameraSurfaceView.cameraPreviewHeight
        val height = cameraSurfaceView.cameraPreviewWidth

        //初始化编码处理类
        val videoRender = VideoEncodeRender(
            this,
            cameraSurfaceView.textureId,
            cameraSurfaceView.type,
            cameraSurfaceView.color,
            waterBitmap,
            gravity
        )
        //初始化渲染
        mediaEncodeManager = MediaEncodeManager(videoRender)
        //初始化音视频的编码信息
        mediaEncodeManager!!.initMediaCodec(
            path,
            MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4,
            "audio/mp4a-latm",
            44100,
            2,
            16,
            "video/avc",
            width,
            height
        )
        //初始化编码线程
        mediaEncodeManager!!.initThread(
            this,
            cameraSurfaceView.eglContext,
            GLSurfaceView.RENDERMODE_CONTINUOUSLY
        )
    }

    /**
     * The listener is attached only once, so later recordings, which fire the start event again,
     * do not add a second one.
     */
    private fun setPcmRecordListener() {
        //将录音返回的pcm数据传递进行编码
        if (audioCapture!!.captureListener == null) audioCapture!!.setCaptureListener { pcm, size ->
            if (MediaCodecConstant.audioStop || MediaCodecConstant.videoStop) {
                // PCM arriving after either stop flag is set is dropped rather than fed to an
                // encoder that is shutting down.
                return@setCaptureListener
            }
            mediaEncodeManager!!.setPcmSource(pcm,size)

            // Each PCM chunk schedules a decibel log 200 ms later on the main thread, reading the
            // same pcm array then.
            decibelLogHandler.postDelayed({
                Log.d(
                    TAG,
                    "calcDecibelLevel: 分贝值 = " + ByteUtils.calcDecibelValue(pcm, size)
                )
            }, 200)
        }
    }

    override fun onMediaMuxerChangeListener(type: Int) {
        when (type) {
            // Type 1 means the muxer has started, which is when microphone data begins flowing
            // into the encoder. Type 2 is only logged.
            1 -> {
                //视频录制中，开始后将录音也启动
                Log.d(TAG, "onMediaMuxerChangeListener --- 视频录制开始了")
                setPcmRecordListener()
            }
            2 -> {
                Log.d(TAG, "onMediaMuxerChangeListener --- 视频录制结束了")
            }
        }
    }

    override fun onMediaInfoListener(time: Int) {
        Log.d(TAG, "视频录制时长 --- $time")
        videoTime = time
    }

    override fun zoomLarge() {
        // stepZoom(1) returns the new zoom value. Values up to 100 show the bar if it was hidden
        // and move it to match.
        val zoomValue = cameraSurfaceView.stepZoom(1)
        if (zoomValue <= 100) {
            if (sbScale.visibility == View.GONE) {
                sbScale.visibility = View.VISIBLE
            }
            sbScale.progress = zoomValue
        }
    }

    override fun zoomLittle() {
        // stepZoom(2) zooms out one step. At a value of 1 or below the bar is hidden; otherwise it
        // follows the new value.
        val zoomValue = cameraSurfaceView.stepZoom(2)
        if (zoomValue <= 1) {
            sbScale.visibility = View.GONE
        } else {
            sbScale.progress = zoomValue
        }
    }

    override fun zoomEnd() {
        // The focus icon fades only when the gesture ends while the seek bar is being dragged.
        if (isSeekBarOnTouch) {
            AlphaAnimationUtils().setHideAnimation(ivFocus, 2000)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Two or more pointers go to the pinch detector, which calls zoomLarge, zoomLittle and
        // zoomEnd. A single touch moves the focus icon to the finger and fades it over 2000 ms.
        // Returning true consumes every event.
        if (event.pointerCount >= 2) {
            scaleGestureDetector!!.onTouchEvent(event)
        } else {
            ivFocus.x = event.x
            ivFocus.y = event.y
            ivFocus.visibility = View.VISIBLE
            AlphaAnimationUtils().setHideAnimation(ivFocus, 2000)
        }
        return true
    }

    companion object {

        /**
         * A static result channel, assigned by startActivity before launch. Every exit path of the
         * activity calls it with status, path and duration.
         */
        lateinit var callBack: (status: Boolean, path: String?, videoTime: Int) -> Unit

        @JvmStatic
        fun startActivity(
            context: Context,
            bitmap: Bitmap,
            path: String,
            type: Int,
            onResult: (status: Boolean, path: String?, videoTime: Int) -> Unit
        ) {
            callBack = onResult
            // The watermark travels in the Intent as bytes. Camera2Activity decodes it again in
            // initIntentCameraParameter and pictureCallback.
            val watermarkBytes = Watermark.bitmap2ByteArr(bitmap)
            val intent = Intent(context, Camera2Activity::class.java)
            intent.putExtra("bitmap", watermarkBytes)
            intent.putExtra("gravity", Gravity.TOP)
            intent.putExtra("outPath", path)
            intent.putExtra(
                "resolution",
                720
            )
            // type becomes operateType: 1 takes a photo and any other value records video.
            intent.putExtra("requestCode", type)
            context.startActivity(intent)
        }

    }

}
