// App code that R8 moved into the AndroidX fragment package: the back-press callbacks of several editor screens (PedalEditorActivity kind 1; PadTrimActivity kind 4; VoiceActivity kind 5).
package androidx.fragment.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import app.pedals.model.PedalEditorButtonListener
import br.com.dalvelio.pads.edit.PadTrimActivity
import br.com.dalvelio.pads.edit.VoiceActivity
import com.ralvaria.kolb_general.pedals.PedalEditorActivity

/**
 * Back press of one screen, picked by kind. Kind 1: the pedal editor closes as through its
 * toolbar's back arrow (preview stopped, effect applied, stored state put back). Kind 4: the pad
 * trim screen returns its range to the pad editor. Kind 5: the voice screen stops its recording and
 * returns the file to the pad editor. The kinds of other
 * screens, whose own handling is not in this class, close their screen.
 */
class v0_2(val owner: Any, val kind: Int) : OnBackPressedCallback(true) {
    /**
     * The base is built with true, so this callback takes back presses from the moment it is
     * registered.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            1 -> {
                val activity = owner as PedalEditorActivity
                // This reuses the toolbar back-arrow listener (kind 1) with the toolbar as the
                // clicked view, so both ways of leaving run the same code.
                PedalEditorButtonListener(activity, 1).onClick(activity.toolbar)
            }
            4 -> {
                // The trim screen goes back to the pad editor with the range chosen (ms and fractions).
                val activity = owner as PadTrimActivity
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra("start", activity.getStart())
                        .putExtra("end", activity.getEnd())
                        .putExtra("start_range", activity.getStartRange())
                        .putExtra("end_range", activity.getEndRange()),
                )
                // The result has to be set before finish(); a result set after finishing is not
                // delivered to the caller.
                activity.finish()
            }
            5 -> {
                // The voice screen ends a running recording and hands the file to the pad editor.
                val activity = owner as VoiceActivity
                val recorder = activity.recorder
                if (recorder != null) {
                    // recorder is cleared before stop(), so a second back press finds null and
                    // does not stop it again.
                    activity.recorder = null
                    recorder.stop()
                    // A result is set only when a recording was running; otherwise the screen
                    // closes with the default cancelled result.
                    activity.setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(recorder.file)))
                }
                activity.finish()
            }
            else -> {
                // Disabled first: with this callback still enabled, the dispatcher would hand the
                // press straight back here and loop.
                isEnabled = false
                val activity = owner as Activity
                if (activity is ComponentActivity) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
