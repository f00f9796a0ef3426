package cn.cb.watermarkcamera.record

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/** Records the microphone as 44.1 kHz stereo 16-bit PCM on its own thread and hands each read to the listener. */
class AudioCapture {
    private var listener: ((pcm: ByteArray, size: Int) -> Unit)? = null
    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null

    @Volatile
    private var running = false

    val captureListener: ((pcm: ByteArray, size: Int) -> Unit)?
        get() = listener

    fun setCaptureListener(listener: (pcm: ByteArray, size: Int) -> Unit) {
        this.listener = listener
    }

    fun start() {
        if (running) return
        // Whole frames (two channels of two bytes) of at least the smallest buffer the device takes.
        val bufferSize = (AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNELS, ENCODING) + FRAME_SIZE - 1) / FRAME_SIZE * FRAME_SIZE
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNELS, ENCODING, bufferSize)
        record.startRecording()
        audioRecord = record
        running = true
        thread = Thread({
            while (running) {
                // A new array per read: listeners may keep it after the next read.
                val pcm = ByteArray(bufferSize)
                val size = record.read(pcm, 0, bufferSize)
                if (size > 0) listener?.invoke(pcm, size)
            }
        }, "AudioCapture").apply { start() }
    }

    fun stop() {
        if (!running) return
        running = false
        thread?.join()
        thread = null
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
    }

    private companion object {
        const val SAMPLE_RATE = 44100
        const val CHANNELS = AudioFormat.CHANNEL_IN_STEREO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val FRAME_SIZE = 4
    }
}
