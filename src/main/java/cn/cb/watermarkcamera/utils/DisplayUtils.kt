/*
 * Screen helpers: brightness of one activity's window, and the display's pixel width.
 */
package cn.cb.watermarkcamera.utils

import android.app.Activity
import android.content.Context

object DisplayUtils {
    /** Sets this window's screen brightness, 0 (dark) to 1 (full). */
    @JvmStatic
    fun adjustBrightness(brightness: Float, activity: Activity) {
        val attributes = activity.window.attributes
        // The change takes effect only once the attributes are set back on the window below.
        attributes.screenBrightness = brightness
        activity.window.attributes = attributes
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
