/*
 * Handles the pedal editor's two buttons: id 0 toggles play and pause, and any other id applies
 * the current pedal and closes the editor. Both paths use the static
 * PedalEditorActivity.mainActivity, whose executor calls are skipped when it is null, and apply
 * the effect with the activity's current parameters.
 */
package app.pedals.model

import android.view.View
import android.widget.ImageButton
import audio.SoundEngine
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.pedals.PedalEditorActivity
import app.pads.ui.AppSettings

class PedalEditorButtonListener(val activity: PedalEditorActivity, val id: Int) : View.OnClickListener {
    
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val imageButton = activity.findViewById<ImageButton>(R.id.bt_play)
                // The playing flag, executor and icon change together; the effect is applied
                // before the executor starts so playback uses the current knob values.
                if (activity.playing) {
                    activity.playing = false
                    PedalEditorActivity.mainActivity?.stopExecutor()
                    imageButton.setImageResource(R.drawable.ic_play)
                } else {
                    val par = activity.pedal
                    if (par != null) {
                        com.bumptech.glide.d_2.l()
                        PedalEffectManager.applyEffect(activity, par, activity.parameters)
                    }
                    activity.playing = true
                    PedalEditorActivity.mainActivity?.startExecutor()
                    imageButton.setImageResource(R.drawable.bt_pause)
                }
            }
            else -> {
                // Stops the executor and refreshes the engine before applying the effect.
                PedalEditorActivity.mainActivity?.stopExecutor()
                if (PedalEditorActivity.mainActivity != null) {
                    SoundEngine.refresh()
                }
                val par = activity.pedal
                if (par != null) {
                    com.bumptech.glide.d_2.l()
                    PedalEffectManager.applyEffect(activity, par, activity.parameters)
                }
                // Unless keepEffect is set, the effect type is saved through the shared
                // effectsInstance, created here if still null, before the activity finishes.
                if (!activity.keepEffect) {
                    val par2 = activity.pedal
                    if (par2 != null) {
                        val type = par2.effect
                        if (AppSettings.effectsInstance == null) {
                            AppSettings.effectsInstance = AppSettings(activity, 18)
                        }
                        AppSettings.effectsInstance!!.persistEffect(type)
                    }
                }
                activity.finish()
            }
        }
    }
}
