// Missing class of the pad editor's voice screen, written from its caller (VoiceRecordTask kind 0); unrelated to the pad screen's app.pads.ui.PadsScreen.
package pads.edit.callbacks

import android.media.MediaRecorder
import android.util.Log

/** The voice recorder's error listener: the error is logged; the recording ends when the user leaves. */
class PadsScreen : MediaRecorder.OnErrorListener {
    /**
     * Only logs what and extra under the tag VoiceActivity; the recorder is neither stopped nor
     * released here, and the user is not told.
     */
    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        Log.e("VoiceActivity", "recorder error $what ($extra)")
    }
}
