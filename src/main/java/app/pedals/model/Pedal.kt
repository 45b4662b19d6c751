// Missing class of the pedal screens, written from its callers (PedalBoardActivity, PedalEditorActivity, the pedal listeners).
package app.pedals.model

/**
 * The pedals of the board. [layout] is the number of knobs the editor shows (1 to 3); the knobs
 * edit the effect's parameters in order. An enum is Serializable, so a pedal travels as the
 * editor's "pedalKey" extra.
 */
enum class Pedal(val effectType: EffectType, val layout: Int) {
    /**
     * Each layout equals its effect's parameter count: three for EQ, delay, flanger and chorus,
     * two for the rest. So every parameter gets a knob.
     */
    THREE_EQ(EffectType.DSP_TYPE_THREE_EQ, 3),
    REVERB(EffectType.DSP_TYPE_REVERB, 2),
    DELAY(EffectType.DSP_TYPE_DELAY, 3),
    TREMOLO(EffectType.DSP_TYPE_TREMOLO, 2),
    FLANGER(EffectType.DSP_TYPE_FLANGE, 3),
    CHORUS(EffectType.DSP_TYPE_CHORUS, 3),
    DISTORTION(EffectType.DSP_TYPE_DISTORTION, 2);

    /** The editor's name for [effectType]. */
    val effect: EffectType
        get() = effectType

    /** The parameters the knobs edit, in knob order. */
    val parameters: List<ParameterInfo>
        get() = effectType.parameters.take(layout)

    /**
     * The first two accessors index directly, so a layout of 1 would make secondParameter throw
     * IndexOutOfBoundsException. thirdParameter gives null for two-knob pedals such as REVERB.
     */
    fun firstParameter(): ParameterInfo = parameters[0]

    fun secondParameter(): ParameterInfo = parameters[1]

    fun thirdParameter(): ParameterInfo? = parameters.getOrNull(2)
}
