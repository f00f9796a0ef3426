package cn.cb.watermarkcamera.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import cn.cb.watermarkcamera.utils.DisplayUtils
import com.blankj.utilcode.util.ImageUtils

object Watermark {
    /** The bitmap as PNG bytes (transparency kept), small enough to travel in an Intent. */
    @JvmStatic
    fun bitmap2ByteArr(bitmap: Bitmap): ByteArray = ImageUtils.bitmap2Bytes(bitmap)

    /** A copy scaled by scale in both directions, at least one pixel each way. */
    @JvmStatic
    fun bitmapScale(bitmap: Bitmap, scale: Float): Bitmap = Bitmap.createScaledBitmap(
        bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
    )

    /** Lays out a view that is not on screen (at most the screen's width) and draws it into a bitmap. */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(view.context), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
