package cn.cb.watermarkcamera.codec

import android.content.Context
import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLExt
import android.opengl.GLSurfaceView
import android.view.Surface
import cn.cb.watermarkcamera.surface.WatermarkDrawer
import cn.cb.watermarkcamera.utils.DisplayUtils

/**
 * Draws the preview's upright camera texture (textureId, shared through the preview's GL context)
 * with the same filter and watermark into the video encoder's input surface, on its own EGL thread.
 */
class VideoEncodeRender(
    private val context: Context,
    private val textureId: Int,
    private val type: Int,
    private val color: FloatArray,
    private val waterBitmap: Bitmap?,
    private val gravity: Int
) {
    private val lock = Object()
    private var thread: Thread? = null
    private var running = false

    /**
     * Starts drawing width x height frames into surface on a new thread whose GL context shares
     * sharedContext's textures: every 1/30 s for GLSurfaceView.RENDERMODE_CONTINUOUSLY, otherwise
     * once.
     */
    fun start(surface: Surface?, sharedContext: EGLContext?, width: Int, height: Int, renderMode: Int) {
        running = true
        thread = Thread({
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            check(EGL14.eglInitialize(display, version, 0, version, 1)) { "eglInitialize failed" }
            val configs = arrayOfNulls<EGLConfig>(1)
            EGL14.eglChooseConfig(display, CONFIG_ATTRIBUTES, 0, configs, 0, 1, IntArray(1), 0)
            val eglContext = EGL14.eglCreateContext(display, configs[0], sharedContext ?: EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
            val eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0)
            check(EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)) { "eglMakeCurrent failed" }
            val drawer = WatermarkDrawer(waterBitmap, gravity)
            val waterScale = width * 1f / DisplayUtils.getScreenWidth(context)
            while (synchronized(lock) { running }) {
                drawer.drawFrame(textureId, type, color, width, height, waterScale)
                EGLExt.eglPresentationTimeANDROID(display, eglSurface, System.nanoTime())
                EGL14.eglSwapBuffers(display, eglSurface)
                synchronized(lock) {
                    if (running) lock.wait(if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) FRAME_INTERVAL_MS else 0)
                }
            }
            drawer.release()
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, eglSurface)
            EGL14.eglDestroyContext(display, eglContext)
            EGL14.eglReleaseThread()
        }, "VideoEncodeRender").apply { start() }
    }

    /** Stops drawing and waits until the thread has let go of the surface. */
    fun stop() {
        synchronized(lock) {
            running = false
            lock.notifyAll()
        }
        thread?.join()
        thread = null
    }

    private companion object {
        const val FRAME_INTERVAL_MS = 1000L / 30
        const val EGL_RECORDABLE_ANDROID = 0x3142
        val CONFIG_ATTRIBUTES = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        )
    }
}
