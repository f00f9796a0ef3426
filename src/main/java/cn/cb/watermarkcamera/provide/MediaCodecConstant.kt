package cn.cb.watermarkcamera.provide

/** The encoders' state, shared with the microphone's listener: true while an encoder takes no input. */
object MediaCodecConstant {
    @Volatile
    @JvmField
    var audioStop = true

    @Volatile
    @JvmField
    var videoStop = true
}
