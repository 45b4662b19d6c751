/*
 * Maps each parameter of one effect to its value: the value from previous when it is present
 * there, else the parameter's default. Entries in previous for other parameters are dropped.
 */
package audio.dsp

import app.pedals.model.EffectType
import app.pedals.model.ParameterInfo

class DspSettings(val dsp: EffectType, parameters: List<ParameterInfo>, previous: LinkedHashMap<ParameterInfo, Float>) {

    val weights = parameters.associateWith {
        val value = previous[it]
        when {
            value != null -> value
            else -> it.defaultValue
        }
    }.toMutableMap()
}
