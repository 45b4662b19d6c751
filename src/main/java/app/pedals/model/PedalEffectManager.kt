// Missing class of the pedal editor, written from its callers (PedalEditorButtonListener; PedalValues.applyParameters uses it too).
package app.pedals.model

import android.content.Context
import app.pads.ui.AppSettings
import audio.dsp.DspSettings

/** Turns the editor's knob positions into the pedal's effect on the engine, and keeps it in the store. */
object PedalEffectManager {

    /**
     * Note values of the delay's tempo divisions (the codes of the editor's division spinner), as
     * the number of the division per whole note: code 3 ("1/4") is one beat.
     */
    private val DIVISIONS = mapOf(1 to 1, 2 to 2, 3 to 4, 4 to 8, 5 to 12, 6 to 16, 7 to 32, 8 to 64)

    /** The delay time in ms of one [divisionCode] note at [bpm], e.g. 120 BPM and 1/4 give 500. */
    @JvmStatic
    fun syncedDelayMillis(bpm: Int, divisionCode: Int): Float {
        // An unknown code falls back to 4, a quarter note; code 9 gives the same time as code 3.
        val division = DIVISIONS[divisionCode] ?: 4
        // 240000 is four beats of 60000 ms, a whole note at 1 BPM, so dividing by bpm × division
        // gives one note. For example, 120 BPM with code 4 (1/8) gives 240000 / 960 = 250. A bpm
        // of 0 or below counts as 1, which avoids dividing by zero.
        return 240000f / (bpm.coerceAtLeast(1) * division)
    }

    /** The parameter values of [pedal] for the knob positions in [parameters]. */
    @JvmStatic
    fun valuesFor(context: Context, pedal: Pedal, parameters: PedalParameters): LinkedHashMap<ParameterInfo, Float> {
        // Insertion order is kept, so entries come out in knob order: first, second, third.
        val values = LinkedHashMap<ParameterInfo, Float>()
        val first = pedal.firstParameter()
        values[first] = PedalValues.percentToValue(parameters.knob1Value, first.range)
        // The second parameter is written only when the pedal has one and its knob position is
        // set; otherwise it is left out of the map.
        val second = pedal.parameters.getOrNull(1)
        val knob2 = parameters.knob2Value
        if (second != null && knob2 != null) {
            values[second] = PedalValues.percentToValue(knob2.toFloat(), second.range)
        }
        val third = pedal.thirdParameter()
        if (third != null) {
            val settings = AppSettings.get(context)
            // Tempo sync affects only the delay. Every other pedal, and the delay without sync,
            // takes the third value from its knob.
            if (pedal.effect == EffectType.DSP_TYPE_DELAY && settings.isBpmSync) {
                // With tempo sync, the delay time follows the tempo and the chosen division.
                values[third] = syncedDelayMillis(settings.bpm, settings.selectedBpmDivision)
                    .coerceIn(third.range.start, third.range.endInclusive)
            } else {
                // A null third position leaves that parameter out of the map.
                parameters.knob3Value?.let {
                    values[third] = PedalValues.percentToValue(it.toFloat(), third.range)
                }
            }
        }
        return values
    }

    /**
     * Applies [pedal] with the knob positions in [parameters]: the effect goes on in the engine
     * with these values, and the store keeps and saves it as active.
     */
    @JvmStatic
    fun applyEffect(context: Context, pedal: Pedal, parameters: PedalParameters) {
        val values = valuesFor(context, pedal, parameters)
        // The state lists all of the effect's parameters but carries values only for the ones
        // computed above.
        val state = DspSettings(pedal.effect, pedal.effect.parameters, values)
        val store = AppSettings.effectsStore(context)
        // Order matters: the new state first replaces any earlier entry for this effect, then it
        // is applied, then the whole store is saved. That way the saved set includes this change.
        store.effects[pedal.effect] = state
        store.applyEffect(state, true)
        store.saveEffects()
    }
}
