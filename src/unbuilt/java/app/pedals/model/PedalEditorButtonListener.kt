package app.pedals.model

import android.view.View
import android.widget.ImageButton
import audio.SoundEngine
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.pedals.PedalEditorActivity
import settings.AppPreferences

class PedalEditorButtonListener(val activity: PedalEditorActivity, val id: Int) : View.OnClickListener {
    
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val imageButton = activity.findViewById<ImageButton>(R.id.bt_play)
                // Toggles preview playback and swaps the play and pause icons.
                if (activity.isPlaying) {
                    activity.isPlaying = false
                    PedalEditorActivity.mainActivity?.stopPreview()
                    imageButton.setImageResource(R.drawable.ic_play)
                } else {
                    val par = activity.pedal
                    if (par != null) {
                        com.bumptech.glide.d_2.l()
                        // The current effect is applied before starting so the preview uses the
                        // edited parameters.
                        PedalEffectManager.applyEffect(activity, par, activity.parameters)
                    }
                    activity.isPlaying = true
                    PedalEditorActivity.mainActivity?.startPreview()
                    imageButton.setImageResource(R.drawable.bt_pause)
                }
            }
            else -> {
                // Any other id closes the editor: preview stops and the effect is reapplied.
                PedalEditorActivity.mainActivity?.stopPreview()
                if (PedalEditorActivity.mainActivity != null) {
                    SoundEngine.refresh()
                }
                val par = activity.pedal
                if (par != null) {
                    com.bumptech.glide.d_2.l()
                    PedalEffectManager.applyEffect(activity, par, activity.parameters)
                }
                // Leaving unsaved restores the stored settings for this pedal type.
                if (!activity.isSaved) {
                    val par2 = activity.pedal
                    if (par2 != null) {
                        val type = par2.type
                        // The store is created lazily once and then reused.
                        if (AppPreferences.pedalStore == null) {
                            AppPreferences.pedalStore = AppPreferences(activity, 18)
                        }
                        AppPreferences.pedalStore!!.restorePedal(type)
                    }
                }
                activity.finish()
            }
        }
    }
}
