/*
 * Runnables posted for the pad edit screen, each doing one step. Step 6 prepares the player and
 * loads metadata, then posts step 8 to the UI thread, which sets up click listeners and refreshes
 * controls. An exception in either stage finishes the activity. Step 2 works out a premium flag
 * and hands it to PremiumRunnable on the UI thread.
 */
package pads.edit.callbacks

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.pads.ui.PremiumRunnable
import app.sound.loader.PadSoundManager
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadEditActivity
import ralvaria.com.kolbaudiolib.recorder.RecordView
import ralvaria.com.kolbaudiolib.recorder.WaveformLayerView

/**
 * Runnables of the pad edit screen, selected by [step].
 */
internal class PadEditUpdater(private val activity: PadEditActivity, private val step: Int) : Runnable {
    override fun run() {
        // The flag stays true unless step 2 sees a modified pad in a kit whose type is not 2. For
        // example, an unmodified pad gives true whatever the kit is.
        var hasPremium = true
        when (step) {
            0 -> activity.initWaveform()
            1 -> activity.findViewById<FrameLayout>(R.id.bt_load_mp3).isEnabled = true
            2 -> {
                if (!activity.isPadUnmodified()) {
                    // currentKit!! is read only for a modified pad and throws if no kit is loaded.
                    if (PadSoundManager.currentKit!!.type != 2) {
                        hasPremium = false
                    }
                }
                activity.runOnUiThread(PremiumRunnable(3, activity, hasPremium))
            }
            3 -> activity.findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
            4 -> activity.initWaveform()
            5 -> activity.wavFile?.delete()
            6 -> {
                try {
                    activity.preparePlayer()
                    activity.loadMetaData()
                    activity.runOnUiThread(PadEditUpdater(activity, 8))
                } catch (e: Exception) {
                    activity.finish()
                }
            }
            7 -> {
                // The waveform and its overlay receive the same start and end values, so both show
                // the same range.
                activity.findViewById<RecordView>(R.id.waveform).setRange(activity.startRange, activity.endRange)
                activity.findViewById<WaveformLayerView>(R.id.waveform_layer).setRangeFraction(activity.startRange, activity.endRange)
            }
            else -> {
                // Step 8 and any step not listed above land here.
                try {
                    activity.setupClickListeners()
                    activity.refreshControls()
                } catch (e: Exception) {
                    activity.finish()
                }
            }
        }
    }
}
