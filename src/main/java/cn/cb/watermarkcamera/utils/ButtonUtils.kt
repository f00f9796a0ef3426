package cn.cb.watermarkcamera.utils

import android.os.SystemClock

/** Drops a second tap on the same button that comes within the given time. */
object ButtonUtils {
    private var lastButtonId = -1
    private var lastClickTime = 0L

    /** True when buttonId was the last button tapped, less than diff ms ago. */
    @JvmStatic
    fun isFastDoubleClick(buttonId: Int, diff: Long): Boolean {
        val time = SystemClock.elapsedRealtime()
        if (buttonId == lastButtonId && time - lastClickTime < diff) return true
        lastButtonId = buttonId
        lastClickTime = time
        return false
    }
}
