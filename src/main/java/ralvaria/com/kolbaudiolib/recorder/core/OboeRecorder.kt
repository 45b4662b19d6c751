// Missing class of the app's audio library (records the engine's output to WAV, then MP3), written from its callers; its natives are in the audio-core stand-in.
package ralvaria.com.kolbaudiolib.recorder.core

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException

/**
 * Records what the engine plays. startRecording opens "<dir>/<name>.wav" ([recordingPath] is
 * "<dir>/<name>", without extension); stop closes and writes it; generateMp3 stops if needed and
 * encodes "<recordingPath>.mp3" beside it, then hands that File to the callback. The WAV is left
 * for the caller to delete.
 */
class OboeRecorder {

    /**
     * Set by startRecording and kept after stop, so generateMp3 still finds the last recording;
     * dir /a with name take gives /a/take, hence /a/take.wav and /a/take.mp3.
     */
    @JvmField
    var recordingPath: String? = null

    /**
     * Volatile so a stop or generateMp3 on another thread sees the latest value.
     */
    @Volatile
    var isRecording = false
        private set

    /** Returns true once the engine records; false if the folder can't be made. */
    fun startRecording(activity: Context, dir: String, name: String): Boolean {
        val folder = File(dir)
        // An existing folder is used as is, and mkdirs also makes missing parents; a plain file at
        // that path fails both checks and returns false.
        if (!folder.isDirectory && !folder.mkdirs()) {
            Log.e("kolb_audio_lib", "startRecording: no folder $dir")
            return false
        }
        val path = File(folder, name).absolutePath
        // Set before the native start, so it holds the new path even if that start fails.
        recordingPath = path
        isRecording = startRecordingNative("$path.wav")
        return isRecording
    }

    /** Ends the recording and writes the WAV; false if nothing was recording. */
    fun stop(): Boolean {
        if (!isRecording) return false
        // Cleared before the native stop, so a repeated stop returns false at once.
        isRecording = false
        // A negative native result counts as failure; zero or more counts as success.
        return stopRecordingNative() >= 0
    }

    /** Runs on the caller's thread; throws if there is no recording or encoding fails. */
    fun generateMp3(activity: Context, callback: (Any?) -> Any?) {
        // Its result is ignored: with nothing recording it returns false, and encoding goes on
        // from the WAV an earlier stop wrote.
        stop()
        val path = recordingPath ?: throw IllegalStateException("generateMp3: nothing was recorded")
        val wav = File("$path.wav")
        if (!wav.isFile) throw IOException("generateMp3: ${wav.absolutePath} is missing")
        val mp3 = File("$path.mp3")
        if (!encodeMp3Native(wav.absolutePath, mp3.absolutePath)) {
            throw IOException("generateMp3: encoding ${mp3.absolutePath} failed")
        }
        // The callback receives the MP3 File; its return value is not used.
        callback(mp3)
    }

    /**
     * The native library must be loaded before these run, or the JVM throws UnsatisfiedLinkError.
     */
    private external fun startRecordingNative(wavPath: String): Boolean
    private external fun stopRecordingNative(): Int
    private external fun encodeMp3Native(wavPath: String, mp3Path: String): Boolean
}
