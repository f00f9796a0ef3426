/*
 * Two GL programs share one vertex shader and one quad: oesProgram samples the camera's external
 * texture, and textureProgram samples a plain 2D texture with an optional grey mix. drawCamera
 * renders into whichever framebuffer the caller has bound, while drawFrame fills the viewport and
 * then blends the watermark into a smaller viewport placed by GravityUtils. The constructor
 * already issues GL calls (it compiles programs and uploads the watermark), so construction,
 * drawing and release all need the same current context.
 */
package cn.cb.watermarkcamera.surface

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import cn.cb.watermarkcamera.utils.GravityUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The GL drawing the preview and the recorder share, made on the GL thread that uses it: the
 * camera's OES texture turned upright into a plain texture, and a plain texture drawn with the
 * grey filter and then the watermark at its gravity.
 */
class WatermarkDrawer(watermark: Bitmap?, private val gravity: Int) {
    /**
     * Four vertices of four floats each; a direct buffer in native order, because
     * glVertexAttribPointer reads it outside the Java heap.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().apply { put(QUAD).position(0) }
    private val oesProgram = createProgram(VERTEX_SHADER, OES_FRAGMENT_SHADER)
    private val textureProgram = createProgram(VERTEX_SHADER, TEXTURE_FRAGMENT_SHADER)
    private val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    // Bitmap rows run top down, texture coordinates bottom up.
    private val flipY = FloatArray(16).also {
        Matrix.setIdentityM(it, 0)
        // Composed as translate then scale, a coordinate t becomes 1 - t: t = 0 maps to 1, and t =
        // 1 maps to 0.
        Matrix.translateM(it, 0, 0f, 1f, 0f)
        Matrix.scaleM(it, 0, 1f, -1f, 1f)
    }
    /**
     * Only the size is kept, because the bitmap itself is not stored past construction; both
     * values are 0 without a watermark.
     */
    private val waterWidth = watermark?.width ?: 0
    private val waterHeight = watermark?.height ?: 0
    /**
     * 0 stands for no watermark, and drawFrame and release both test for it; createTexture leaves
     * the new texture bound, so texImage2D uploads into it.
     */
    private val waterTexture = if (watermark == null) 0 else createTexture(GLES20.GL_TEXTURE_2D).also {
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, watermark, 0)
    }

    /** Draws the camera's texture into the bound framebuffer, turned by positionMatrix. */
    fun drawCamera(oesTextureId: Int, textureMatrix: FloatArray, positionMatrix: FloatArray) {
        draw(oesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId, positionMatrix, textureMatrix, 0, NO_COLOR)
    }

    /**
     * Fills width x height with textureId, grey when type is 1 (each pixel the sum of its red,
     * green and blue weighted by color), then draws the watermark scaled by waterScale.
     */
    fun drawFrame(textureId: Int, type: Int, color: FloatArray, width: Int, height: Int, waterScale: Float) {
        GLES20.glViewport(0, 0, width, height)
        draw(textureProgram, GLES20.GL_TEXTURE_2D, textureId, identity, identity, type, color)
        if (waterTexture == 0) return
        // toInt truncates: a 300x100 bitmap with waterScale 0.667 (a 720-wide frame on a 1080-wide
        // screen) gives 200x66.
        val w = (waterWidth * waterScale).toInt()
        val h = (waterHeight * waterScale).toInt()
        val rect = GravityUtils.getWaterRect(width, height, w, h, 0, gravity)
        // GL's viewport origin is the lower-left corner, so height - rect.bottom turns the rect's
        // bottom edge, counted from the top, into GL's y.
        GLES20.glViewport(rect.left, height - rect.bottom, w, h)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Because the source factor is GL_ONE, colors must already be multiplied by alpha, as a
        // premultiplied bitmap provides.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        draw(textureProgram, GLES20.GL_TEXTURE_2D, waterTexture, identity, flipY, 0, NO_COLOR)
        GLES20.glDisable(GLES20.GL_BLEND)
        // Restored so that later drawing on this thread covers the whole frame again.
        GLES20.glViewport(0, 0, width, height)
    }

    fun release() {
        GLES20.glDeleteProgram(oesProgram)
        GLES20.glDeleteProgram(textureProgram)
        if (waterTexture != 0) GLES20.glDeleteTextures(1, intArrayOf(waterTexture), 0)
    }

    /**
     * Attribute and uniform locations are looked up on every call, so either program can be passed
     * in; the texture is unbound afterwards.
     */
    private fun draw(program: Int, target: Int, texture: Int, positionMatrix: FloatArray, textureMatrix: FloatArray,
                     type: Int, color: FloatArray) {
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        // Stride 16 bytes is one vertex; positioning the buffer at float 0 or float 2 selects x, y
        // or s, t.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad.position(0))
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad.position(2))
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uPositionMatrix"), 1, false, positionMatrix, 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix"), 1, false, textureMatrix, 0)
        // oesProgram has no uType or uColor, so the lookup returns -1, and GL ignores uniform
        // calls at location -1.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uType"), type)
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program, "uColor"), 1, color, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(target, texture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
        GLES20.glBindTexture(target, 0)
    }

    companion object {
        /** x, y, s, t for a triangle strip over the whole viewport. */
        private val QUAD = floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)
        private val NO_COLOR = floatArrayOf(0f, 0f, 0f)

        private const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uPositionMatrix;
            uniform mat4 uTextureMatrix;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = uPositionMatrix * aPosition;
                vTexCoord = (uTextureMatrix * aTexCoord).xy;
            }"""

        private const val OES_FRAGMENT_SHADER = """#extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTexCoord;
            uniform samplerExternalOES uTexture;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }"""

        /**
         * With weights (0.3, 0.6, 0.1), a pixel (1, 0.5, 0) becomes grey 0.3 + 0.3 = 0.6; alpha is
         * kept.
         */
        private const val TEXTURE_FRAGMENT_SHADER = """
            precision mediump float;
            varying vec2 vTexCoord;
            uniform sampler2D uTexture;
            uniform int uType;
            uniform vec3 uColor;
            void main() {
                vec4 color = texture2D(uTexture, vTexCoord);
                gl_FragColor = uType == 1 ? vec4(vec3(dot(color.rgb, uColor)), color.a) : color;
            }"""

        /** A texture of the given target with linear filtering and clamped edges, left bound. */
        @JvmStatic
        fun createTexture(target: Int): Int {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            GLES20.glBindTexture(target, ids[0])
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            return ids[0]
        }

        /**
         * Fails with an IllegalStateException carrying GL's link log, rather than returning a
         * program that would draw nothing.
         */
        private fun createProgram(vertexSource: String, fragmentSource: String): Int {
            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource))
            GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource))
            GLES20.glLinkProgram(program)
            val status = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
            check(status[0] == GLES20.GL_TRUE) { "Program link failed: " + GLES20.glGetProgramInfoLog(program) }
            return program
        }

        /**
         * Fails with an IllegalStateException carrying the compile log; the shader is returned for
         * createProgram to attach.
         */
        private fun loadShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            check(status[0] == GLES20.GL_TRUE) { "Shader compile failed: " + GLES20.glGetShaderInfoLog(shader) }
            return shader
        }
    }
}
