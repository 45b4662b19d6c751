// Missing class of the pad editor's voice screen, written from its caller (VoiceRecordTask kind 0); unrelated to the pad screen's ui.DismissHandler.
package pads.edit.callbacks

import android.media.MediaRecorder
import br.com.dalvelio.pads.edit.VoiceActivity

/**
 * The voice recorder's info listener: when the recording reaches its 30 s limit, the voice screen
 * says so and closes with the recording (VoiceRecordTask kind 2).
 */
class DismissHandler(private val activity: VoiceActivity) : MediaRecorder.OnInfoListener {
    override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        // Other info events, such as a file-size limit, are ignored here.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            // runOnUiThread runs kind 2 on the main thread, directly if already there, since the
            // event may be delivered on another thread.
            activity.runOnUiThread(VoiceRecordTask(activity, 2))
        }
    }
}
