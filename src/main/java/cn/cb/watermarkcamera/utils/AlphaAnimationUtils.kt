/*
 * Fades a view from fully opaque to transparent and removes it from layout once the fade ends.
 */
package cn.cb.watermarkcamera.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class AlphaAnimationUtils {
    /** Fades the view out over duration ms, then hides it. */
    fun setHideAnimation(view: View, duration: Long) {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = duration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Without fillAfter the view snaps back to full opacity when the animation ends,
                // so hiding it here keeps it from flashing back.
                view.visibility = View.GONE
            }
        })
        view.startAnimation(animation)
    }
}
