package cn.cb.watermarkcamera.scale

import android.view.ScaleGestureDetector

/** Turns a pinch into zoom steps: spreading the fingers zooms in, pinching them zooms out. */
class ScaleGesture(private val listener: ScaleGestureListener) : ScaleGestureDetector.OnScaleGestureListener {

    interface ScaleGestureListener {
        fun zoomLarge()
        fun zoomLittle()
        fun zoomEnd()
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (detector.scaleFactor > 1f) listener.zoomLarge() else if (detector.scaleFactor < 1f) listener.zoomLittle()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        listener.zoomEnd()
    }
}
