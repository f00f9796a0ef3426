package cn.cb.watermarkcamera.codec

/** Told by MediaEncodeManager, on its encoding threads, how a recording goes. */
interface MediaMuxerChangeListener {
    /** type 1: the muxer has started (both tracks known), 2: it has stopped and the file is complete. */
    fun onMediaMuxerChangeListener(type: Int)

    /** time: seconds recorded so far. */
    fun onMediaInfoListener(time: Int)
}
