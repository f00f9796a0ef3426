/*
 * Base screen for a camera activity: it inflates the layout, hides the system bars, dims the
 * window brightness to 0.6, binds every control and routes clicks and seek-bar events to this
 * object. The subclass supplies onClick and the SeekBar callbacks. operateType picks the layout: 1
 * shows still-photo controls and 2 shows the timer and video icons. The subclass sets operateType
 * and the recording flag before calling the view-switching helpers. The two bitmaps it stores here
 * are recycled when the activity is destroyed.
 */
package cn.cb.watermarkcamera.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.cb.watermarkcamera.R
import cn.cb.watermarkcamera.surface.CameraSurfaceView
import cn.cb.watermarkcamera.utils.DisplayUtils

abstract class CameraViewActivity : AppCompatActivity(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    lateinit var ivRecord: ImageView
    lateinit var ivSplash: ImageView
    lateinit var ivSwitch: ImageView
    lateinit var ivFocus: ImageView
    lateinit var ivFilter: ImageView
    lateinit var sbScale: SeekBar
    lateinit var cameraSurfaceView: CameraSurfaceView
    lateinit var ivRemake: ImageView
    lateinit var ivBack: ImageView
    lateinit var tvConfirm: TextView
    lateinit var timer: Chronometer
    lateinit var tvPick: TextView

    /**
     * Bitmaps held here are recycled in onDestroy, so they must not still be drawn or reused after
     * the activity is gone.
     */
    var photoBitmap: Bitmap? = null
    var waterBitmap: Bitmap? = null

    /**
     * Only the values 1 and 2 are compared below, and the default 0 matches neither. It must be
     * set before setViewByOptType, resetView or setViewAfterRecordClick run.
     */
    var operateType: Int = 0
    private var isStartRecord = false

    fun isStartRecord(): Boolean = isStartRecord

    /**
     * Set this before setViewAfterRecordClick, which reads the flag to choose between the start
     * branch and the stop branch.
     */
    fun setStartRecord(startRecord: Boolean) {
        isStartRecord = startRecord
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera1)
        hide()
        init()

        DisplayUtils.adjustBrightness(0.6f, this)

    }

    private fun hide() {
        supportActionBar?.hide()
        // Flags go on the root content view found by id; the safe call skips them if that view is
        // missing. With IMMERSIVE_STICKY, a swipe shows the bars only briefly.
        val decorView = findViewById<View>(R.id.watermark_content_view)
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or // 保持布局稳定
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or //隐藏导航
                View.SYSTEM_UI_FLAG_FULLSCREEN or //全屏
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or       // 隐藏导航栏
                View.SYSTEM_UI_FLAG_LOW_PROFILE or // 低调模式
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 沉浸式
    }

    private fun init() {
        ivRecord = findViewById(R.id.iv_record)
        ivSplash = findViewById(R.id.iv_splash)
        ivSwitch = findViewById(R.id.iv_switch)
        ivFocus = findViewById(R.id.iv_focus)
        ivFilter = findViewById(R.id.iv_filter)
        sbScale = findViewById(R.id.sb_scale)
        ivRemake = findViewById(R.id.camera_btn_remake)
        ivBack = findViewById(R.id.camera_img_back_arrow)
        tvConfirm = findViewById(R.id.camera_btn_confirm)
        timer = findViewById(R.id.camera_timer)
        tvPick = findViewById(R.id.camera_btn_pick)
        // SRC_ATOP tints only the drawables' opaque pixels, so the thumb and track keep their
        // shapes but turn white.
        sbScale.thumb.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        sbScale.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        cameraSurfaceView = findViewById(R.id.camera_surface_view)
        ivRecord.setOnClickListener(this)
        ivSplash.setOnClickListener(this)
        ivSwitch.setOnClickListener(this)
        ivRemake.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
        tvPick.setOnClickListener(this)
        sbScale.setOnSeekBarChangeListener(this)
        ivFilter.setOnClickListener(this)
        // Runs last because it touches lateinit views that are only assigned above; calling it
        // earlier would throw.
        defaultViewVisibility()
    }

    /**
     * 按钮默认不显示
     */
    fun defaultViewVisibility() {
        ivRemake.visibility = View.GONE
        tvConfirm.visibility = View.GONE
        sbScale.visibility = View.GONE
        ivFocus.visibility = View.GONE
        ivFilter.visibility = View.GONE
    }

    /**
     * 根据类型设置view
     */
    fun setViewByOptType() {
        if (operateType == 1) {
            timer.visibility = View.GONE
            ivRecord.setImageResource(R.mipmap.ic_start_record)
        } else {
            timer.visibility = View.VISIBLE
            ivRecord.setImageResource(R.mipmap.ic_video_start)
        }
    }

    /**
     * 重置界面为默认状态
     */
    fun resetView() {
        ivBack.visibility = View.VISIBLE
        ivRecord.visibility = View.VISIBLE
        ivSplash.visibility = View.VISIBLE
        tvPick.visibility = View.VISIBLE
        ivSwitch.visibility = View.VISIBLE
        tvConfirm.visibility = View.GONE
        ivRemake.visibility = View.GONE
        if (operateType == 2) {
            // Only video mode uses the timer, so only there is its text put back to the default
            // string.
            timer.text = getString(R.string.default_timer)
        }
    }

    /**
     * 点击拍照或者录像后的界面
     */
    fun setViewAfterRecordClick() {
        ivBack.visibility = View.GONE
        ivSplash.visibility = View.GONE
        tvPick.visibility = View.GONE
        if (operateType == 2) {
            // Example: a tap with the flag true shows the stop icon and starts the timer. A later
            // tap with the flag false shows the start icon, stops the timer and shows confirm and
            // remake.
            if (isStartRecord) {
                ivRecord.setImageResource(R.mipmap.ic_video_stop)
                ivSwitch.visibility = View.GONE
                tvConfirm.visibility = View.GONE
                ivRemake.visibility = View.GONE
                // 开始计时
                timer.start()

            } else {
                ivRecord.setImageResource(R.mipmap.ic_video_start)
                ivSwitch.visibility = View.GONE
                tvConfirm.visibility = View.VISIBLE
                ivRemake.visibility = View.VISIBLE
                /// 结束计时
                timer.stop()
            }
        } else {
            // In photo mode the capture button itself is hidden, leaving only confirm and remake
            // until resetView shows it again.
            ivRecord.visibility = View.GONE
            ivSwitch.visibility = View.GONE
            tvConfirm.visibility = View.VISIBLE
            ivRemake.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRecycled check skips a bitmap that was already recycled elsewhere, so recycle is
        // not called on it twice.
        if (waterBitmap != null && waterBitmap?.isRecycled == false) {
            waterBitmap?.recycle()
        }

        if (photoBitmap != null && photoBitmap?.isRecycled == false) {
            photoBitmap?.recycle()
        }
    }
}
