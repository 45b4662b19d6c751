/*
 * Drives voice recording by kind. Kind 0 opens a RecordSession, starts it, then posts kind 1 to
 * the UI thread to start the progress animation. Other kinds show the max-duration toast and go
 * back.
 */
package pads.edit.callbacks

import android.widget.Toast
import audio.RecordSession
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.VoiceActivity
import java.util.UUID

class VoiceRecordTask(
    private val activity: VoiceActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (activity.filePath == null)
                    // A path is generated only once, so later recordings reuse the same file name.
                    activity.filePath = "${UUID.randomUUID()}.mp3"
                activity.recorder =
                    RecordSession(activity, activity.recordsDirectory, activity.filePath!!)

                activity.recorder?.record()

                activity.recorder?.mediaRecorder?.setOnInfoListener(DismissHandler(activity))
                activity.recorder?.mediaRecorder?.setOnErrorListener(PadsScreen())

                // Any exception from start is swallowed, so the progress animation is still
                // posted.
                try {
                    activity.recorder?.start()
                } catch (ignored: Exception) {
                }

                activity.runOnUiThread(VoiceRecordTask(activity, 1))
            }

            1 -> activity.progressAnimation.start()
            else -> {
                Toast.makeText(activity, activity.getText(R.string.pad_max_duration), Toast.LENGTH_LONG)
                    .show()
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
