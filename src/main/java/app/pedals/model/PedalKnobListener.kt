/*
 * Feeds knob changes from the pedal editor back into its parameters, with id choosing knob 1, 2 or
 * 3. Each change scales the raw value by 1/100, shows it formatted for the pedal's parameter and
 * stores it. Knob 3 on a delay with BPM sync on sets the BPM instead. onAction restarts playback
 * whatever the id.
 */
package app.pedals.model

import com.ralvaria.kolb_general.pedals.PedalEditorActivity
import app.pads.ui.AppSettings
import widgets.KnobActionListener
import widgets.KnobValueListener

class PedalKnobListener(val activity: PedalEditorActivity, val id: Int) : KnobValueListener, KnobActionListener {
    
    override fun onValueChanged(value: Float) {
        val par = activity.pedal
        when (id) {
            0 -> {
                // Raw 50 becomes 0.5; knob 1 stores it as a Float, knobs 2 and 3 as Double.
                val relativeValue = value / 100f
                if (par != null) {
                    val knob1 = activity.knob1
                    knob1.setKnobValueText(activity.formatValue(par.firstParameter(), par.effect, relativeValue))
                }
                val parameters = activity.parameters
                parameters.knob1Value = relativeValue
            }
            1 -> {
                val relativeValue = value / 100f
                if (par != null) {
                    val knob2 = activity.knob2
                    knob2.setKnobValueText(activity.formatValue(par.secondParameter(), par.effect, relativeValue))
                }
                val parameters = activity.parameters
                parameters.knob2Value = relativeValue.toDouble()
            }
            else -> {
                val relativeValue = value / 100f
                if (par != null) {
                    val knob3 = activity.knob3
                    // The text is null when the pedal has no third parameter.
                    knob3.setKnobValueText(
                        par.thirdParameter()
                            ?.let { activity.formatValue(it, par.effect, relativeValue) }
                    )
                }
                if (activity.pedal?.effect === EffectType.DSP_TYPE_DELAY && AppSettings.getInstance(activity).isBpmSync) {
                    com.bumptech.glide.d_2.l()
                    // Map the knob range onto 40..400 BPM.
                    val absoluteValue = ((400.0f - 40.0f) * relativeValue + 40.0f).toInt()
                    AppSettings.getInstance(activity).setBpm(absoluteValue)
                } else {
                    val parameters = activity.parameters
                    // With BPM sync off or another effect, the value goes to knob3Value and the
                    // BPM is left alone.
                    parameters.knob3Value = relativeValue.toDouble()
                }
            }
        }
    }


    override fun onAction() {
        when (id) {
            3, 4 -> run {
                activity.restartPlayback()
            }
            else -> {
                activity.restartPlayback()
            }
        }
    }

}
