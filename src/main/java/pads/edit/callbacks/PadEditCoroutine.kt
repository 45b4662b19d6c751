/*
 * Suspend bodies launched as coroutines for the pad edit screen, one action per step. Step 0 tears
 * audio down in a fixed order: it pauses the Oboe core if MainActivity holds one, releases the
 * edit player and the pad's player, and closes the core last. Step 2 and the default pass a
 * PadEditDispatch to InterstitialState, which finishes the activity either directly or after
 * starting playback and saving metadata. The scope argument is not used, and step 3 launches into
 * its own IO scope.
 */
package pads.edit.callbacks

import android.widget.CheckBox
import adState.InterstitialState
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.edit.PadEditActivity
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Coroutine bodies of the pad edit screen, selected by [step].
 */
class PadEditCoroutine(private val activity: PadEditActivity, private val step: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (step) {
            0 -> {
                if (MainActivity.audioCore != null) {
                    // Every Error and Exception from pauseAudio is swallowed, so the player
                    // releases below still run.
                    try {
                        OboeAudioCore.pauseAudio()
                    } catch (e: Error) {
                    } catch (e: Exception) {
                    }
                }

                activity.player?.release()
                activity.pad.player?.release()

                MainActivity.closeAudioCore()
            }
            1 -> {
                activity.initWaveform()
            }
            2 -> {
                InterstitialState.showThenRun(activity, PadEditDispatch(activity, 1))
            }
            3 -> {
                // This step restarts the update thread, refreshes controls, and copies the
                // checkbox states into metaData before launching the reload with mode 0.
                activity.startUpdateThread()
                activity.refreshControls()

                activity.metaData.put("is_loop", activity.findViewById<CheckBox>(R.id.bt_loop).isChecked.toString())
                activity.metaData.put("is_sfx", activity.findViewById<CheckBox>(R.id.bt_sfx).isChecked.toString())
                activity.metaData.put("is_solo", activity.findViewById<CheckBox>(R.id.bt_solo).isChecked.toString())
                CoroutineScope(Dispatchers.IO).launch(block = PadEditReloadCoroutine(activity, null, 0))
            }
            else -> {
                // showThenRunLater is used here instead of showThenRun, with dispatch step 2,
                // which saves playback and metadata before finishing.
                InterstitialState.showThenRunLater(activity, PadEditDispatch(activity, 2))
            }
        }
    }
}
