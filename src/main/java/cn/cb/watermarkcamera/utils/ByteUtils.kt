package cn.cb.watermarkcamera.utils

import kotlin.math.log10

object ByteUtils {
    /** Loudness of 16-bit little-endian PCM in dB: 10 * log10 of the mean square sample. */
    @JvmStatic
    fun calcDecibelValue(pcm: ByteArray, size: Int): Double {
        var sum = 0.0
        val samples = size / 2
        for (i in 0 until samples) {
            val sample = (pcm[2 * i].toInt() and 0xFF) or (pcm[2 * i + 1].toInt() shl 8)
            sum += sample.toDouble() * sample
        }
        return if (samples == 0 || sum == 0.0) 0.0 else 10 * log10(sum / samples)
    }
}
