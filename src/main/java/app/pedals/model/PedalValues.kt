// Missing class of the pedal editor, written from its callers (PedalEditorActivity).
package app.pedals.model

import android.content.Context
import audio.dsp.DspSettings
import pedal.PedalRepository

/** Conversions between knob positions (0..1) and parameter values, and loading/applying them. */
object PedalValues {

    /** The value at [percent] (0..1) of [range]. */
    @JvmStatic
    fun percentToValue(percent: Float, range: ClosedFloatingPointRange<Float>): Float =
        range.start + percent * (range.endInclusive - range.start)

    /** Where [value] lies in [range], 0..1. */
    @JvmStatic
    fun valueToPercent(value: Float, range: ClosedFloatingPointRange<Float>): Float {
        val span = range.endInclusive - range.start
        // A zero-width range would divide by zero, so every value maps to 0 there.
        if (span == 0f) return 0f
        // Out-of-range values clamp: -20 in -10..10 gives 0, while 5 gives (5 + 10) / 20 = 0.75.
        return ((value - range.start) / span).coerceIn(0f, 1f)
    }

    /** Where [tempo] lies in the BPM [range], 0..1; e.g. 130 in 40..400 gives 0.25. */
    @JvmStatic
    fun tempoToPercent(tempo: Int, range: ClosedFloatingPointRange<Float>): Float =
        valueToPercent(tempo.toFloat(), range)

    /** The knob positions for [pedal] from its current values (active, saved, or the defaults). */
    @JvmStatic
    fun loadParameters(context: Context, pedal: Pedal): PedalParameters {
        // Knob positions are worked back from the weights of the state PedalRepository returns for
        // this pedal.
        val state: DspSettings = PedalRepository.getPedal(context, pedal)
        val result = PedalParameters()
        val first = pedal.firstParameter()
        // A parameter missing from weights falls back to its default; for example, EQ low at 0
        // gives a knob of 0.5.
        result.knob1Value = valueToPercent(state.weights[first] ?: first.defaultValue, first.range)
        // Knobs 2 and 3 stay null when the pedal lacks that parameter, which valuesFor then skips.
        pedal.parameters.getOrNull(1)?.let {
            result.knob2Value = valueToPercent(state.weights[it] ?: it.defaultValue, it.range).toDouble()
        }
        pedal.thirdParameter()?.let {
            result.knob3Value = valueToPercent(state.weights[it] ?: it.defaultValue, it.range).toDouble()
        }
        return result
    }

    /** Puts the knob positions into effect on the engine and in the store. */
    @JvmStatic
    fun applyParameters(context: Context, pedal: Pedal, parameters: PedalParameters) {
        // Tempo sync of the delay time is also applied in PedalEffectManager, not here.
        PedalEffectManager.applyEffect(context, pedal, parameters)
    }
}
