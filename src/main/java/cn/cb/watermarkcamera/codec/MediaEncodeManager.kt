package cn.cb.watermarkcamera.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.opengl.EGLContext
import android.view.Surface
import cn.cb.watermarkcamera.provide.MediaCodecConstant
import java.nio.ByteBuffer

/**
 * Records one video file: PCM handed to setPcmSource is encoded to AAC, the frames
 * videoEncodeRender draws into the video encoder's surface to H.264, and both are muxed into one
 * file. Each encoder's output is drained on its own thread.
 */
class MediaEncodeManager(private val videoEncodeRender: VideoEncodeRender) {
    private lateinit var mediaMuxer: MediaMuxer
    private lateinit var audioCodec: MediaCodec
    private lateinit var videoCodec: MediaCodec
    private var inputSurface: Surface? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var bytesPerSecond = 0

    private var listener: MediaMuxerChangeListener? = null
    private var eglContext: EGLContext? = null
    private var renderMode = 0
    private var audioThread: Thread? = null
    private var videoThread: Thread? = null

    private val muxerLock = Object()
    private var audioTrack = -1
    private var videoTrack = -1
    private var muxerStarted = false
    private var firstPtsUs = -1L
    private var recordedSeconds = 0

    private val audioInputLock = Object()
    private var audioInputEnded = false
    private var audioStartUs = -1L
    private var audioBytes = 0L

    @Volatile
    private var stopping = false

    /**
     * mediaFormatType: a MediaMuxer.OutputFormat; audioFormat: bits per PCM sample; width x height:
     * the video frames.
     */
    fun initMediaCodec(
        filePath: String, mediaFormatType: Int, audioType: String, sampleRate: Int, channelCount: Int,
        audioFormat: Int, videoType: String, width: Int, height: Int
    ) {
        mediaMuxer = MediaMuxer(filePath, mediaFormatType)
        bytesPerSecond = sampleRate * channelCount * audioFormat / 8
        val audio = MediaFormat.createAudioFormat(audioType, sampleRate, channelCount)
        audio.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        audio.setInteger(MediaFormat.KEY_BIT_RATE, 128_000)
        audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024)
        audioCodec = MediaCodec.createEncoderByType(audioType)
        audioCodec.configure(audio, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        // The audio track goes in now, with its AAC-LC AudioSpecificConfig, so that the muxer can start
        // as soon as the video track is known: the microphone's sound is only taken once it runs.
        audio.setByteBuffer("csd-0", ByteBuffer.wrap(audioSpecificConfig(sampleRate, channelCount)))
        audioTrack = mediaMuxer.addTrack(audio)

        val video = MediaFormat.createVideoFormat(videoType, width, height)
        video.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        video.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4)
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        video.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        videoCodec = MediaCodec.createEncoderByType(videoType)
        videoCodec.configure(video, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        inputSurface = videoCodec.createInputSurface()
        videoWidth = width
        videoHeight = height
    }

    /** eglContext: the preview's, whose texture the render draws; renderMode: a GLSurfaceView render mode. */
    fun initThread(listener: MediaMuxerChangeListener, eglContext: EGLContext?, renderMode: Int) {
        this.listener = listener
        this.eglContext = eglContext
        this.renderMode = renderMode
        videoThread = Thread({ drainVideo() }, "VideoEncode")
        audioThread = Thread({ drainAudio() }, "AudioEncode")
    }

    fun startEncode() {
        audioCodec.start()
        videoCodec.start()
        videoEncodeRender.start(inputSurface, eglContext, videoWidth, videoHeight, renderMode)
        videoThread!!.start()
        audioThread!!.start()
    }

    /** Ends both streams, waits until the file is complete and frees the encoders. */
    fun stopEncode() {
        stopping = true
        MediaCodecConstant.audioStop = true
        MediaCodecConstant.videoStop = true
        videoEncodeRender.stop()
        videoCodec.signalEndOfInputStream()
        synchronized(audioInputLock) {
            audioInputEnded = true
            var index = audioCodec.dequeueInputBuffer(TIMEOUT_US)
            while (index < 0) index = audioCodec.dequeueInputBuffer(TIMEOUT_US)
            audioCodec.queueInputBuffer(index, 0, 0, audioPtsUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        }
        videoThread?.join()
        audioThread?.join()
        synchronized(muxerLock) {
            if (muxerStarted) mediaMuxer.stop()
            mediaMuxer.release()
        }
        audioCodec.stop()
        audioCodec.release()
        videoCodec.stop()
        videoCodec.release()
        inputSurface?.release()
        listener?.onMediaMuxerChangeListener(2)
    }

    /** Queues size bytes of PCM (16-bit, as initMediaCodec was told) for the audio encoder. */
    fun setPcmSource(pcm: ByteArray, size: Int) {
        synchronized(audioInputLock) {
            if (audioInputEnded) return
            if (audioStartUs < 0) audioStartUs = System.nanoTime() / 1000
            var offset = 0
            while (offset < size) {
                val index = audioCodec.dequeueInputBuffer(TIMEOUT_US)
                if (index < 0) continue
                val buffer = audioCodec.getInputBuffer(index)!!
                buffer.clear()
                val length = minOf(size - offset, buffer.remaining())
                buffer.put(pcm, offset, length)
                audioCodec.queueInputBuffer(index, 0, length, audioPtsUs(), 0)
                audioBytes += length
                offset += length
            }
        }
    }

    /** The time of the next PCM byte: the first one's arrival plus the sound before it. */
    private fun audioPtsUs(): Long = maxOf(audioStartUs, 0) + audioBytes * 1_000_000 / bytesPerSecond

    private fun drainVideo() {
        val info = MediaCodec.BufferInfo()
        var idlePolls = 0
        while (true) {
            val index = videoCodec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                startMuxer(videoCodec.outputFormat)
            } else if (index >= 0) {
                idlePolls = 0
                writeSample(videoTrack, videoCodec, index, info)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            } else if (stopping && ++idlePolls > END_OF_STREAM_POLLS) {
                // An encoder that never reports the end of its stream must not keep the file open.
                return
            }
        }
    }

    private fun drainAudio() {
        val info = MediaCodec.BufferInfo()
        while (true) {
            // The format it reports is the one the track was added with.
            val index = audioCodec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index >= 0) {
                writeSample(audioTrack, audioCodec, index, info)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            }
        }
    }

    private fun startMuxer(videoFormat: MediaFormat) {
        synchronized(muxerLock) {
            videoTrack = mediaMuxer.addTrack(videoFormat)
            mediaMuxer.start()
            muxerStarted = true
        }
        listener?.onMediaMuxerChangeListener(1)
        if (!stopping) {
            MediaCodecConstant.audioStop = false
            MediaCodecConstant.videoStop = false
        }
    }

    private fun writeSample(track: Int, codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        val buffer = codec.getOutputBuffer(index)
        if (buffer != null && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
            buffer.position(info.offset).limit(info.offset + info.size)
            synchronized(muxerLock) {
                if (muxerStarted) {
                    mediaMuxer.writeSampleData(track, buffer, info)
                    if (firstPtsUs < 0) firstPtsUs = info.presentationTimeUs
                    val seconds = ((info.presentationTimeUs - firstPtsUs) / 1_000_000).toInt()
                    if (seconds > recordedSeconds) {
                        recordedSeconds = seconds
                        listener?.onMediaInfoListener(seconds)
                    }
                }
            }
        }
        codec.releaseOutputBuffer(index, false)
    }

    private companion object {
        const val TIMEOUT_US = 10_000L
        /** How long (in TIMEOUT_US polls) the video encoder may take to end its stream. */
        const val END_OF_STREAM_POLLS = 50
        val SAMPLE_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

        /** The two-byte AAC-LC AudioSpecificConfig: object type 2, sample rate index, channel count. */
        fun audioSpecificConfig(sampleRate: Int, channelCount: Int): ByteArray {
            val rateIndex = SAMPLE_RATES.indexOf(sampleRate)
            return byteArrayOf(((2 shl 3) or (rateIndex shr 1)).toByte(), (((rateIndex and 1) shl 7) or (channelCount shl 3)).toByte())
        }
    }
}
