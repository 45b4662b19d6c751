// Missing class of the pad editor's voice screen (br.com.dalvelio.pads.edit.VoiceActivity), written from its callers (VoiceRecordTask, androidx.fragment.app.v0_2 kind 5).
package audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File

/**
 * One microphone recording into [directory] + [fileName], at most [MAX_DURATION_MS] long; the
 * recorder reports reaching that limit to its info listener. [record] prepares the recorder,
 * [start] starts it, [stop] ends the recording and frees the recorder.
 */
class RecordSession(
    private val context: Context,
    private val directory: String,
    private val fileName: String,
) {
    /**
     * Only record sets it and only stop clears it; null means there is no prepared recorder.
     */
    var mediaRecorder: MediaRecorder? = null
        private set

    val file: File get() = File(directory, fileName)

    fun record() {
        // The folder is made first so the output path can be opened.
        File(directory).mkdirs()
        // MediaRecorder(Context) exists from API 31; older versions use the deprecated
        // constructor.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
        // MediaRecorder needs this order: source, then format, then encoder and output, all before
        // prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioSamplingRate(44100)
        recorder.setAudioEncodingBitRate(128000)
        recorder.setMaxDuration(MAX_DURATION_MS)
        recorder.setOutputFile(file.absolutePath)
        // The field is set only after prepare returns, so a failed prepare leaves start with
        // nothing to start.
        recorder.prepare()
        mediaRecorder = recorder
    }

    fun start() {
        mediaRecorder?.start()
    }

    /** Ends the recording; a recording too short to hold any audio leaves no usable file. */
    fun stop() {
        val recorder = mediaRecorder ?: return
        // Cleared first, so a second stop returns at once and the recorder is never released
        // twice.
        mediaRecorder = null
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // MediaRecorder.stop throws when nothing was recorded yet.
        }
        recorder.release()
    }

    companion object {
        /** A pad's sound can be at most 30 s long. */
        const val MAX_DURATION_MS = 30 * 1000
    }
}
