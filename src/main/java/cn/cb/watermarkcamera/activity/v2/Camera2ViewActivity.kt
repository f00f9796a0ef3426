/*
 * Provides an abstract base screen for a full-screen camera. onCreate inflates the layout, hides
 * the action bar and system bars, binds every control, points clicks and seek bar changes at this
 * activity, then passes a brightness of 0.6 to DisplayUtils. The visibility helpers switch the
 * controls between a capture layout and a review layout that offers confirm and remake. Their
 * branches depend on operateType and isStartRecord, which a subclass must set before calling them.
 * onDestroy recycles the two bitmaps if they are still live.
 */
package cn.cb.watermarkcamera.activity.v2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.cb.watermarkcamera.R
import cn.cb.watermarkcamera.surface.CameraSurfaceView
import cn.cb.watermarkcamera.utils.DisplayUtils

/**
 * Lists onClick and the three seek bar callbacks through its interfaces but implements none of
 * them, so each concrete subclass must.
 */
abstract class Camera2ViewActivity : AppCompatActivity(), View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Every lateinit view below is assigned in init, so reading one before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivRecord: ImageView
    lateinit var ivSplash: ImageView
    lateinit var ivSwitch: ImageView
    lateinit var ivFocus: ImageView
    lateinit var ivFilter: ImageView
    lateinit var ivRemake: ImageView
    lateinit var ivBack: ImageView
    lateinit var tvConfirm: TextView
    lateinit var tvPick: TextView
    lateinit var sbScale: SeekBar
    lateinit var timer: Chronometer
    lateinit var cameraSurfaceView: CameraSurfaceView
    /**
     * 1 hides the timer; 2 runs the start/stop cycle with the timer; any other value, including
     * the default 0, shows the timer but takes the single-shot branch of setViewAfterRecordClick.
     */
    var operateType: Int = 0
    /**
     * Read only by setViewAfterRecordClick, so it must be set before that call.
     */
    var isStartRecord: Boolean = false
    /**
     * Owned by this activity: onDestroy recycles whichever one is set, so nothing may draw them
     * after destruction.
     */
    var waterBitmap: Bitmap? = null
    var photoBitmap: Bitmap? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera2)
        hide()
        init()
        DisplayUtils.adjustBrightness(0.6f, this)
    }

    private fun hide() {
        supportActionBar?.hide()
        // Because of the ?. call, a layout without watermark_content_view leaves the system bars
        // as they are. IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        findViewById<View>(R.id.watermark_content_view)?.systemUiVisibility = (
                // Surface not resized during
                // fullscreen mode transitions
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide navigation bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * 初始化组件
     */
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
        // SRC_ATOP keeps each drawable's shape and replaces its colour, so both the thumb and the
        // track become white.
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
        // Only the capture controls stay as the layout declares them, while the review controls
        // and the seek bar, focus and filter icons start hidden.
        defaultViewVisibility()
    }

    /**
     * Only hides controls. It never restores the ones setViewAfterRecordClick hides; resetView
     * does that.
     */
    fun defaultViewVisibility() {
        ivRemake.visibility = View.GONE
        tvConfirm.visibility = View.GONE
        sbScale.visibility = View.GONE
        ivFocus.visibility = View.GONE
        ivFilter.visibility = View.GONE
    }

    /**
     * Any operateType other than 1, including 0 and 2, gets the video start icon and a visible
     * timer.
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
     * Shows the capture controls again and hides confirm and remake. Only operateType 2 resets the
     * timer text, and it does so without calling stop.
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
            timer.text = getString(R.string.default_timer)
        }
    }

    /**
     * Worked case with operateType 2: a call with isStartRecord true shows the stop icon and
     * starts the timer from zero. A later call with it false hides the record button, stops the
     * timer and offers confirm and remake.
     */
    fun setViewAfterRecordClick() {
        ivBack.visibility = View.GONE
        ivSplash.visibility = View.GONE
        tvPick.visibility = View.GONE
        if (operateType == 2) {
            if (isStartRecord) {
                ivRecord.setImageResource(R.mipmap.ic_video_stop)
                ivRecord.visibility = View.VISIBLE
                tvConfirm.visibility = View.GONE
                ivRemake.visibility = View.GONE
                // Setting base to the current elapsed time makes the chronometer count from zero
                // instead of continuing an earlier count.
                timer.base = SystemClock.elapsedRealtime()
                timer.start()
            } else {
                ivRecord.setImageResource(R.mipmap.ic_video_start)
                ivRecord.visibility = View.GONE
                tvConfirm.visibility = View.VISIBLE
                ivRemake.visibility = View.VISIBLE
                timer.stop()
            }
        } else {
            // The single-shot branch also hides ivSwitch, which the video branch leaves visible.
            ivRecord.visibility = View.GONE
            ivSwitch.visibility = View.GONE
            tvConfirm.visibility = View.VISIBLE
            ivRemake.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each bitmap is recycled only if it is set and not already recycled. The field still
        // holds the recycled reference afterwards.
        if (null != waterBitmap && !waterBitmap!!.isRecycled) {
            waterBitmap!!.recycle()
        }
        if (null != photoBitmap && !photoBitmap!!.isRecycled) {
            photoBitmap!!.recycle()
        }
    }
}
