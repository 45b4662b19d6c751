// Missing class of the pad editor's voice screen (br.com.dalvelio.pads.edit.VoiceActivity), written from its caller.
package pads.edit.callbacks

import android.view.View
import br.com.dalvelio.pads.edit.VoiceActivity

/**
 * Kind 0 (bt_record) starts recording, asking for the microphone first. Kind 1 (the recording's
 * stop button) ends it and goes back to the editor with the file, as the back key does.
 */
class RecordClickListener(private val activity: VoiceActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every kind other than 0 goes through the back dispatcher, so it runs whatever back
        // handling the voice screen registered, the same path as the back key.
        when (kind) {
            0 -> activity.startRecording()
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
