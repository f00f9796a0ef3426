/*
 * Runs a camera screen that takes one watermarked photo or records a video of up to 20 seconds,
 * depending on the requestCode extra: 1 means photo, and any other value means video. In photo
 * mode, takePhoto hands the JPEG to pictureCallback. It rotates the image, draws the watermark
 * over it and keeps the result in photoBitmap until the user confirms or remakes. In video mode,
 * initMediaCodec builds a MediaEncodeManager that shares the preview's texture and EGL context,
 * and PCM from AudioCapture reaches the encoder once the muxer reports that it has started. Each
 * result goes back through the static callBack, which startActivity must assign before the
 * activity launches.
 */
package cn.cb.watermarkcamera.activity

import android.annotation.SuppressLint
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
import android.os.SystemClock
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Chronometer
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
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

class CameraActivity : CameraViewActivity(), MediaMuxerChangeListener, ScaleGesture.ScaleGestureListener {

    companion object {
        /**
         * Static and lateinit, so reading it before startActivity has assigned it throws. Each
         * launch replaces the previous callback. Arguments are success, output path and duration,
         * and failures pass an empty path and 0.
         */
        lateinit var callBack: (isSaveOk: Boolean, savePath: String?, durationTime: Int) -> Unit

        @JvmStatic
        fun startActivity(context: Context, bitmap: Bitmap, path: String, type: Int, onResult: (isSaveOk: Boolean, 
                                                                                                        savePath: String?, durationTime: Int) -> Unit) {
            // Assigned before the launch because the new activity can call it from the moment
            // onCreate runs.
            callBack = onResult
            // The watermark travels as a byte array extra, and initIntentCameraParameter decodes
            // it back into a Bitmap.
            val watermarkBytes = Watermark.bitmap2ByteArr(bitmap)
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra("bitmap", watermarkBytes)
            // These launch values override the defaults in initIntentCameraParameter: TOP instead
            // of LEFT|TOP, and 720 instead of 2160.
            intent.putExtra("gravity", Gravity.TOP)
            intent.putExtra("outPath", path)
            intent.putExtra("resolution", 720)
            intent.putExtra("requestCode", type)
            context.startActivity(intent)
        }
    }

    /**
     * The raw bytes are kept so pictureCallback can decode a fresh watermark for every photo.
     */
    private var watermarkBytes: ByteArray? = null
    private var gravity = 0
    private var resolution = 0
    /** 视频录制时长 */
    private var videoTime = 0
    private lateinit var folderOutPath: String
    /**
     * Only generateOutputFile and generateTempFile assign it. In video mode it is assigned when
     * recording starts, before clickRemake or clickConfirm can read it.
     */
    private lateinit var fileOutPath: String
    private var isFlashOpen = false
    /**
     * True while the front camera is active. pictureCallback also uses it to pick which CameraInfo
     * supplies the rotation.
     */
    private var isSwitchCamera = false
    /**
     * True only while the user drags sbScale, so progress set in code by zoomLarge and zoomLittle
     * does not zoom a second time through onProgressChanged.
     */
    private var isSeekBarOnTouch = false
    /** 滤镜效果：0 不使用滤镜、1 使用滤镜 */
    private var filterType = 0
    private var mediaEncodeManager: MediaEncodeManager? = null
    private var audioCapture: AudioCapture? = null

    /** 手势调焦 */
    private var scaleGestureDetector: ScaleGestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first: it sets waterBitmap, gravity and resolution, which initCameraParameter
        // passes to the surface view.
        initIntentCameraParameter()
        initCameraParameter()
        scaleGestureDetector = ScaleGestureDetector(this, ScaleGesture(this))
    }

    private fun initIntentCameraParameter() {
        if (intent == null) {
            ToastUtils.show("无法获取参数！！！")
            callBack(false, "", 0)
            finish()
            return
        }
        // Missing extras fall back to video mode (2), LEFT|TOP gravity and resolution 2160.
        operateType = intent.getIntExtra("requestCode", 2)
        gravity = intent.getIntExtra("gravity", Gravity.LEFT or Gravity.TOP)
        folderOutPath = intent.getStringExtra("outPath").toString()
        resolution = intent.getIntExtra("resolution", 2160)
        val byteArrayExtra = intent.getByteArrayExtra("bitmap")
        watermarkBytes = byteArrayExtra
        // With no bytes, waterBitmap keeps whatever value the base class gave it.
        if (byteArrayExtra != null)
            waterBitmap = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.size)
        setViewByOptType()
    }

    private fun initCameraParameter() {
        cameraSurfaceView.setWatermark(waterBitmap, gravity)
        cameraSurfaceView.setResolution(resolution)
        audioCapture = AudioCapture()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_record -> { //录制事件
                // Every branch is debounced per view id. Record, switch, filter and remake use
                // 1500 as the interval, and the lighter actions use 300 or 500.
                if (ButtonUtils.isFastDoubleClick(R.id.iv_record, 1500)) return
                clickRecord()
            }

            R.id.iv_splash -> { // 手电筒事件
                if (ButtonUtils.isFastDoubleClick(R.id.iv_splash, 300)) return
                clickSplash()
            }

            R.id.iv_switch -> { //切换摄像头事件
                if (ButtonUtils.isFastDoubleClick(R.id.iv_switch, 1500)) return
                clickSwitch()
            }
            R.id.iv_filter -> { //滤镜按钮点击事件
                if (ButtonUtils.isFastDoubleClick(R.id.iv_filter, 1500)) return
                clickFilter()
            }

            R.id.camera_btn_remake -> { //重新制作按钮点击事件
                if (ButtonUtils.isFastDoubleClick(R.id.camera_btn_remake, 1500)) return
                clickRemake()
            }

            R.id.camera_img_back_arrow -> { //返回箭头点击事件
                if (ButtonUtils.isFastDoubleClick(R.id.camera_img_back_arrow, 500)) return
                // Back reports failure with an empty path and zero duration before closing.
                callBack(false, "", 0)
                finish()
            }

            R.id.camera_btn_confirm -> {    // 确认点击事件
                if (ButtonUtils.isFastDoubleClick(R.id.camera_btn_confirm, 500)) return
                clickConfirm()
            }

            R.id.camera_btn_pick -> {   // 相册按钮点击
                if(ButtonUtils.isFastDoubleClick(R.id.camera_btn_pick, 500)) return
                clickPick()
            }
        }
    }

    /** 相册按钮点击事件 */
    private fun clickPick() {
        Log.e("test", "相册选择")

        // The result returns to onActivityResult under request code 2233. Video mode offers videos
        // and photo mode offers images, with one selection at most.
        Matisse.from(this)
            .choose(
                if (operateType == 2) MimeType.ofVideo() // 录像模式选视频，否则选图片
                else MimeType.ofImage(), false
            )
            .countable(true)    // true:选中后显示数字;false:选中后显示对号
            .maxSelectable(1)   // 可选的最大数
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K)) // 过滤规则：可选宽高，大小不能超过5M
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕旋转
            .thumbnailScale(0.85f)  // 缩略图缩放比例
            .imageEngine(GlideEngine()) // 加载引擎(Glide)
            .theme(R.style.Matisse_Dracula) // 主题
            .showPreview(false) // 不显示预览
            .forResult(2233)    // 跳转
    }

    /** 重新制作按钮点击事件 */
    private fun clickRemake() {
        // Photo mode only drops the in-memory photo. Video mode deletes the recorded file at
        // fileOutPath. Both then restart the preview and reset the controls.
        if (operateType == 1) {
            photoBitmap?.let { if (!it.isRecycled) { it.recycle(); photoBitmap = null } }
        } else {
            val outFile = File(fileOutPath)
            if (outFile.exists())
                outFile.delete()
        }
        cameraSurfaceView.restartCamera()
        resetView()
    }

    /** 确认点击事件 */
    private fun clickConfirm() {
        var isSaveOk = false
        if (operateType == 1) {
            // The photo is written to a new timestamped file, and the bitmap is recycled whether
            // or not the write succeeded.
            if (!photoBitmap!!.isRecycled) {
                isSaveOk = save(generateOutputFile())
                photoBitmap!!.recycle()
            }
        } else isSaveOk = true
        // For photos videoTime is still 0, so the duration reported is 0.
        if (isSaveOk) callBack(true, fileOutPath, videoTime)
        else callBack(false, "", 0)
        finish()
    }

    /** 滤镜按钮点击事件 */
    private fun clickFilter() {
        // Toggles between the two filter states. The same type and color are later read by
        // initMediaCodec, so a recording started after the toggle is encoded with the filter.
        if (filterType == 0) {
            filterType = 1
            // R\G\B三种颜色混合 得到 Gray 灰度
            setRenderAttr(1, floatArrayOf(0.213f, 0.715f, 0.072f))
        } else {
            filterType = 0
            // Type 0 with a zero vector turns the effect off.
            setRenderAttr(0, floatArrayOf(0.0f, 0.0f, 0.0f))
        }
    }

    /** 摄像头方向切换按钮点击事件 */
    private fun clickSwitch() {
        // The torch button is hidden while the front camera is in use and shown again for the back
        // camera.
        if (!isSwitchCamera) {  // 前置
            ivSplash.visibility = View.GONE
            cameraSurfaceView.switchCamera(true)
            isSwitchCamera = true
        } else { // 单后置
            ivSplash.visibility = View.VISIBLE
            cameraSurfaceView.switchCamera(false)
            isSwitchCamera = false
        }
    }

    /** 手电筒开关点击事件 */
    private fun clickSplash() {
        if (!isFlashOpen) { // 开启手电筒
            // Torch mode keeps the light on continuously, and the icon is swapped to match the new
            // state.
            cameraSurfaceView.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
            isFlashOpen = true
            ivSplash.setImageResource(R.mipmap.ic_splash_on)
        } else {    // 关闭手电筒
            cameraSurfaceView.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            isFlashOpen = false
            ivSplash.setImageResource(R.mipmap.ic_splash_off)
        }
    }

    /** 屏幕中心按下录制按钮事件 */
    private fun clickRecord() {
        if (operateType == 1) { // 拍照
            // The capture finishes asynchronously in pictureCallback.
            cameraSurfaceView.takePhoto(pictureCallback)
        } else {    // 录制视频
            if (!isStartRecord()) {
                // initMediaCodec must run before startEncode because it creates
                // mediaEncodeManager. The stop branch stops the encoder, then the audio, then the
                // preview.
                initMediaCodec() // 初始化录制环境
                mediaEncodeManager!!.startEncode()
                audioCapture!!.start()
                setStartRecord(true)
            } else {
                setStartRecord(false)
                mediaEncodeManager!!.stopEncode()
                audioCapture!!.stop()
                cameraSurfaceView.stopPreview()
            }

            val bar: ProgressBar = findViewById(R.id.iv_progress_bar)
            val progressText: TextView = findViewById(R.id.progress_text)
            // This reads the state just set above, so the first branch means recording has just
            // started.
            if (isStartRecord()) { // 开始录制
                bar.visibility = View.VISIBLE
                progressText.visibility = View.VISIBLE
                ivRecord.visibility = View.GONE
                val time = (20 * 1000).toLong() // 录制的总时长，单位毫秒
                // The chronometer base is placed 20 s in the future, so in the tick below the
                // elapsed value runs from -20000 up to 0.
                timer.base = SystemClock.elapsedRealtime() + time
                bar.max = 20 // 设置进度条总时长，单位秒
                bar.progress = 0 // 设置当前进度，单位秒
                bar.incrementProgressBy(0)
                progressText.text = "0%" // 设置进度当前百分比显示
                bar.isIndeterminate = false
                bar.visibility = View.VISIBLE
                timer.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                    val time: Long = SystemClock.elapsedRealtime() - timer.base
                    // Example at 5 s in: time is -15000, so the bar shows 15 seconds left, and the
                    // text is (-75 + 100f) followed by %, which reads "25.0%".
                    bar.progress = (time / 1000).toInt() * (-1)
                    progressText.text = ((time / 1000f / 20 * 100).toInt() + 100f).toString() + "%"
                    // On reaching the base, the listener runs the same stop sequence as a manual
                    // stop and updates the layout itself.
                    if (time >= 0) { // 设置结束计时器
                        progressText.text = "100%"
                        bar.visibility = View.GONE
                        progressText.visibility = View.GONE
                        timer.stop()
                        setStartRecord(false)
                        mediaEncodeManager!!.stopEncode()
                        audioCapture!!.stop()
                        cameraSurfaceView.stopPreview()
                        setViewAfterRecordClick()
                    }
                }
            } else { // 结束录制
                bar.visibility = View.GONE
                progressText.visibility = View.GONE
                ivRecord.visibility = View.VISIBLE
                // Clearing the listener stops a later tick from running the stop sequence again.
                timer.onChronometerTickListener = null
                timer.base = SystemClock.elapsedRealtime()
            }
            setViewAfterRecordClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the encoder, audio capture and preview when the activity is destroyed
        // mid-recording.
        if (operateType == 2 && isStartRecord()) {
            setStartRecord(false)
            mediaEncodeManager!!.stopEncode()
            audioCapture!!.stop()
            cameraSurfaceView.stopPreview()
        }
    }

    /* ------------------------ 监听视图Seek滚动事件 ----------------------------*/
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags by the user change the zoom. Dragging to 0 hides the bar.
        if (isSeekBarOnTouch) {
            cameraSurfaceView.setZoomValue(progress)
            if (progress == 0) seekBar?.visibility = View.GONE
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeekBarOnTouch = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSeekBarOnTouch = false
        // When the drag ends, the focus indicator fades out, with 2000 as the duration argument.
        AlphaAnimationUtils().setHideAnimation(ivFocus, 2000)
    }/* ------------------------------------------------------------------*/

    /**
     *
     * @param filePath {String}
     * @return Int 旋转角度如90，180
     */
    private fun getRotateDegree(filePath: String): Int {
        // Maps the EXIF orientation tag to degrees. A missing or unknown tag gives 0, and an
        // unreadable file gives -1.
        try {
            val exifInterface = ExifInterface(filePath)
            val attr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            return when (attr) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * 用户选择文件返回值
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code is handled. Every result closes the activity after
        // reporting.
        if (requestCode == 2233) {
            var pickFilePath: String? = ""
            if (resultCode == RESULT_OK) {  // 文件选择成功
                val pickResult = Matisse.obtainResult(data)
                if (pickResult == null || pickResult.size == 0) finish()
                val selectedUri = pickResult[0]
                if (selectedUri == null) {
                    callBack(false, "", 0)
                    finish()
                    return
                }
                // 根据不同的uri获得文件路径
                if (DocumentsContract.isDocumentUri(this, selectedUri)) {
                    // 如果是document类型的uri
                    val docId = DocumentsContract.getDocumentId(selectedUri)
                    // A media document id has the form "type:id". For example, "video:42" yields
                    // the selection "_id=42", which is queried in the video table in video mode
                    // and in the image table otherwise.
                    if ("com.android.providers.media.documents" == selectedUri.authority) {
                        // MediaProvider
                        val id = docId.split(":").toTypedArray()[1]
                        val selection = MediaStore.Images.Media._ID + "=" + id
                        pickFilePath = getImagePath(if (operateType == 2) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
                    } else if ("com.android.downloads.documents" == selectedUri.authority) {
                        // DownloadsProvider
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(docId)
                        )
                        // Download document ids are parsed as a Long and appended to the public
                        // downloads URI.
                        pickFilePath = getImagePath(contentUri, "")
                    }
                } else if ("content" == selectedUri.scheme) {
                    // MediaStore (and general)
                    pickFilePath = getImagePath(selectedUri, "")
                } else if ("file" == selectedUri.scheme) {
                    // File URIs already carry the path. URIs matching none of these branches leave
                    // pickFilePath as "".
                    pickFilePath = selectedUri.path
                }
                // Success is reported with whatever path was resolved, which can be "" or null,
                // and zero duration.
                callBack(true, pickFilePath, 0)
            }
            else callBack(false, "", 0) // 文件选择失败
            finish()
        }
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query returns no cursor
     * or no rows.
     */
    private fun getImagePath(uri: Uri, selection: String): String? {
        var path: String? = null
        //通过Uri和selection来获取真实的图片路径
        val cursor = contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider has no DATA column.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            // The cursor is closed on every path through the non-null branch.
            cursor.close()
        }
        return path
    }

    // --------------------------------------------- 拍照录制相关函数 ----------------------------------

    private val decibelLogHandler = Handler(Looper.getMainLooper())

    /** 拍照后的图片合成 */
    private val pictureCallback = Camera.PictureCallback { data, camera ->
        if (data == null) return@PictureCallback
        // Decoding failure leaves photoBitmap null and abandons the capture without changing the
        // layout.
        photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        if (photoBitmap == null) return@PictureCallback
        val cameraInfo = Camera.CameraInfo()
        // The rotation uses the sensor orientation of the camera in use. For example, 90 turns a
        // 4000x3000 frame into 3000x4000.
        Camera.getCameraInfo(if (isSwitchCamera) Camera.CameraInfo.CAMERA_FACING_FRONT
            else Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo)
        photoBitmap = rotateImage(photoBitmap!!, cameraInfo.orientation)
        // The composite has the size of the rotated photo. The photo is drawn first and the
        // watermark on top.
        val compoundBitmap = Bitmap.createBitmap(photoBitmap!!.width, photoBitmap!!.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(compoundBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG) // 创建画笔
        canvas.drawBitmap(photoBitmap!!, 0f, 0f, paint)  // 画图片
        // 获取水印数据
        if (watermarkBytes != null) {
            waterBitmap = BitmapFactory.decodeByteArray(watermarkBytes!!, 0, watermarkBytes!!.size)
            // 水印图比例缩放，比例=图片宽/屏幕宽
            val scale: Float = (photoBitmap!!.width * 1.0f / DisplayUtils.getScreenWidth(this))
            val bitmap = Watermark.bitmapScale(waterBitmap!!, scale)
            val position = GravityUtils.getPicWaterData(photoBitmap!!, bitmap, 0, gravity)
            canvas.drawBitmap(bitmap, position[0], position[1], paint) // 画水印
            // Only the scaled copy is recycled after drawing, and waterBitmap is left intact.
            bitmap.recycle()
        }

        // From here photoBitmap holds the watermarked composite, which save later writes.
        photoBitmap = compoundBitmap
        setViewAfterRecordClick()    // 改变界面元素位置
    }

    /** 旋转相片，因为默认输出相片都是横屏的
     * @param img {Bitmap}
     * @param rotate {Int}
     * @return Bitmap */
    private fun rotateImage(img: Bitmap, rotate: Int): Bitmap {
        val matrix = Matrix() // 定义矩阵对象
        matrix.postRotate(rotate.toFloat()) // 设置图片旋转角度
        // A new bitmap is returned. For 90 or 270 degrees its width and height are swapped
        // relative to the input.
        return Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, false) // 构建新的bitmap
    }

    /** 保存图片 */
    private fun save(path: String): Boolean {
        // Returns false when no photo is held. Otherwise the photo is written as JPEG at quality
        // 80.
        if (photoBitmap == null) return false
        try {
            // use() closes the stream. A failed write returns false, which clickConfirm reports.
            FileOutputStream(path).use { fos ->
                photoBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                fos.flush()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        return true
    }

    /**
     * 画面效果的处理
     * @param type 效果类型
     * @param color RGB值
     */
    private fun setRenderAttr(type: Int, color: FloatArray) {
        // The type and color are stored on the surface view, where initMediaCodec also reads them
        // for the encoder's renderer.
        cameraSurfaceView.setType(type)
        cameraSurfaceView.setColor(color)
        // 主动刷新画面:onDrawFrame()
        cameraSurfaceView.requestRender()
    }

    /** 生成本地输出文件路径 */
    private fun generateOutputFile(): String {
        // Names have one-second resolution and use the IMG_ prefix with .jpg in photo mode, or
        // VID_ with .mp4 otherwise.
        val df = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
        val currentDateAndTime: String = df.format(Date())
        val mediaFileName = if (operateType == 1) {
            "IMG_$currentDateAndTime.jpg"
        } else {
            "VID_$currentDateAndTime.mp4"
        }
        val mediaFile = File(folderOutPath, mediaFileName)
        // The side effect matters: clickConfirm, clickRemake and callBack all use fileOutPath.
        fileOutPath = mediaFile.absolutePath
        return mediaFile.absolutePath
    }

    /** 生成本地临时文件路径 */
    private fun generateTempFile(): String {
        // Fixed names, so each call returns the same path for a given mode and also overwrites
        // fileOutPath.
        val mediaFileName = if (operateType == 1) {
            "IMG_temp.jpg"
        } else {
            "VID_temp.mp4"
        }
        val mediaFile = File(folderOutPath, mediaFileName)
        fileOutPath = mediaFile.absolutePath
        return mediaFile.absolutePath
    }

    /** 初始化录制参数 */
    private fun initMediaCodec() {
        val outputFile = generateOutputFile()
        // The preview dimensions are swapped. For example, a 1280x720 preview gives a 720-wide,
        // 1280-high video.
        val width = cameraSurfaceView.cameraPreviewHeight
        val height = cameraSurfaceView.cameraPreviewWidth
        // The renderer shares the preview texture and copies the current filter, watermark and
        // gravity, so a recording keeps the settings that were active when it started.
        val videoRender = VideoEncodeRender(this, cameraSurfaceView.textureId, cameraSurfaceView.type,
            cameraSurfaceView.color, waterBitmap, gravity)
        mediaEncodeManager = MediaEncodeManager(videoRender)

        // Output is MP4, with AAC audio at 44100 Hz, 2 channels, 16-bit, and H.264 video at the
        // swapped size.
        mediaEncodeManager!!.initMediaCodec(
            outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, "audio/mp4a-latm",
            44100, 2, 16,
            "video/avc", width, height
        )
        // Passing this as the listener is how onMediaMuxerChangeListener and onMediaInfoListener
        // get called. The preview EGL context lets the encoder thread draw from the shared
        // texture.
        mediaEncodeManager!!.initThread(this, cameraSurfaceView.eglContext, GLSurfaceView.RENDERMODE_CONTINUOUSLY)
    }

    /* PCM数据获取以及传递 */
    private fun setPcmRecordListener() {
        // The listener is attached only once per AudioCapture. It reads mediaEncodeManager on each
        // buffer, so a manager created for a later recording receives the data.
        if (audioCapture!!.captureListener == null) {
            audioCapture!!.setCaptureListener { pcmByteArray, size ->
                if (!MediaCodecConstant.audioStop && !MediaCodecConstant.videoStop) {
                    mediaEncodeManager!!.setPcmSource(pcmByteArray, size) // 传送pcm数据到编码器中
                    // One delayed log line is posted per forwarded buffer.
                    decibelLogHandler.postDelayed({
                        Log.d(
                            "CameraActivity.class",
                            "calcDecibelLevel: 分贝值 = ${ByteUtils.calcDecibelValue(pcmByteArray, size)}"
                        )
                    }, 200)
                }
            }
        }
    }

    /* 回调线程监听，type: 1 START MUXER, 2 STOP MUXER */
    override fun onMediaMuxerChangeListener(type: Int) {
        when (type) {
            // The PCM listener is hooked up only after the muxer starts, so audio buffers reach
            // the encoder only from then on.
            1 -> { // 开始启动混合器了
                Log.d("CameraActivity.class", "onMediaMuxerChangeListener --- 视频录制开始了")
                setPcmRecordListener() // 监听pcm音频数据
            }

            2 -> { // 混合器停止了
                Log.d("CameraActivity.class", "onMediaMuxerChangeListener --- 视频录制结束了")
            }
        }
    }

    override fun onMediaInfoListener(time: Int) {
        Log.d("CameraActivity.class", "视频录制时长 --- $time")
        // Each report overwrites the previous one, so the latest value before confirm is the one
        // returned.
        videoTime = time
    }// ---------------------------------------------------------------------------------------------------------

    /* --------------------------------------------- 以下是调整焦距的设置 --------------------------------------------- */
    override fun zoomLarge() {
        // stepZoom(1) zooms in and returns the new value. Values above 100 are not shown on the
        // bar.
        val zoomValue = cameraSurfaceView.stepZoom(1)
        if (zoomValue > 100) return
        if (sbScale.visibility == View.GONE) sbScale.visibility = View.VISIBLE
        sbScale.progress = zoomValue
    }

    override fun zoomLittle() {
        // stepZoom(2) zooms out. At 1 or below the bar is hidden instead of updated.
        val zoomValue = cameraSurfaceView.stepZoom(2)
        if (zoomValue <= 1) {
            sbScale.visibility = View.GONE
            return
        }
        sbScale.progress = zoomValue
    }

    override fun zoomEnd() {
        // The focus indicator fades only while the seek bar is being dragged.
        if (isSeekBarOnTouch) AlphaAnimationUtils().setHideAnimation(ivFocus, 2000)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Two or more pointers go to the pinch detector, whose ScaleGesture drives zoomLarge,
        // zoomLittle and zoomEnd. A single pointer moves the focus indicator to the touch point
        // and fades it.
        if (event.pointerCount >= 2) scaleGestureDetector!!.onTouchEvent(event)
        else {
            ivFocus.x = event.x
            ivFocus.y = event.y
            ivFocus.visibility = View.VISIBLE
            AlphaAnimationUtils().setHideAnimation(ivFocus, 2000)
        }
        // Every touch is consumed.
        return true
    }// -----------------------------------------------------------------------------------------------------------------
}
