package cn.cb.watermarkcamera.utils

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.Gravity

object GravityUtils {
    /** Where the watermark's top-left corner goes on the photo: [left, top]. */
    @JvmStatic
    fun getPicWaterData(bitmap: Bitmap, waterBitmap: Bitmap, margin: Int, gravity: Int): FloatArray {
        val rect = getWaterRect(bitmap.width, bitmap.height, waterBitmap.width, waterBitmap.height, margin, gravity)
        return floatArrayOf(rect.left.toFloat(), rect.top.toFloat())
    }

    /** The watermark's place inside a width x height picture, margin pixels in from the gravity's edges. */
    @JvmStatic
    fun getWaterRect(width: Int, height: Int, waterWidth: Int, waterHeight: Int, margin: Int, gravity: Int): Rect {
        val rect = Rect()
        Gravity.apply(gravity, waterWidth, waterHeight, Rect(0, 0, width, height), margin, margin, rect)
        return rect
    }
}
