// Missing class of the pedal screens, written from its callers (PedalEditorActivity.formatValue, DspSettings, AppSettings.getParameter). Its callers also name it pedal.EffectParameter and app.dsp.DspParameter (import aliases).
package app.pedals.model

/**
 * One parameter of an effect, as the engine takes it. [id] is the engine's parameter number (the
 * first argument of OboeAudioCore.updateEffectParams); values are in [unit] within [range]
 * (the three-band EQ in dB, times in ms, rates in Hz...).
 *
 * [value] is the value a pedal starts from (its default, also [defaultValue]); an app may tune it at
 * start, as EngineActivity does with `DSP_ECHO_DELAY.value = 80f`.
 */
enum class ParameterInfo(
    val effect: EffectType,
    val id: Int,
    val label: String,
    val range: ClosedFloatingPointRange<Float>,
    val unit: String,
    var value: Float
) {
    /**
     * The EQ ranges are symmetric around 0, so a knob at 0.5 is flat: -10 + 0.5 × 20 = 0.
     */
    DSP_EQ_LOW(EffectType.DSP_TYPE_THREE_EQ, 10, "Low", -10f..10f, "Decibels", 0f),
    DSP_EQ_MID(EffectType.DSP_TYPE_THREE_EQ, 11, "Mid", -10f..10f, "Decibels", 0f),
    DSP_EQ_HIGH(EffectType.DSP_TYPE_THREE_EQ, 12, "High", -10f..10f, "Decibels", 0f),

    /**
     * Mix is percent here but linear 0..1 for distortion. percentToValue maps the knob into either
     * range the same way.
     */
    DSP_REVERB_MIX(EffectType.DSP_TYPE_REVERB, 13, "Mix", 0f..100f, "Percent", 30f),
    /**
     * The 1500 default sits near 0.30 of the knob: (1500 - 1) / 4999.
     */
    DSP_REVERB_DECAY(EffectType.DSP_TYPE_REVERB, 14, "Decay", 1f..5000f, "Milliseconds", 1500f),

    /**
     * Declaration order (mix, feedback, time) is the DELAY pedal's knob order, so time is the
     * third knob, the one tempo sync replaces.
     */
    DSP_ECHO_MIX(EffectType.DSP_TYPE_DELAY, 15, "Mix", 0f..100f, "Percent", 40f),
    DSP_ECHO_FEEDBACK(EffectType.DSP_TYPE_DELAY, 16, "Feedback", 0f..95f, "Percent", 40f),
    /**
     * With tempo sync, valuesFor computes this value and clamps it to 1..2000. For example, 30 BPM
     * at 1/4 gives exactly 2000, while 20 BPM at 1/4 would give 3000 and is held at 2000.
     */
    DSP_ECHO_DELAY(EffectType.DSP_TYPE_DELAY, 17, "Time", 1f..2000f, "Milliseconds", 300f),

    /**
     * Flanger knobs follow this order: depth, rate, mix.
     */
    DSP_FLANGE_DEPTH(EffectType.DSP_TYPE_FLANGE, 18, "Depth", 0f..1f, "Linear", 0.5f),
    // The flanger rate is in cycles per minute; it shows divided by 60, in Hz.
    DSP_FLANGE_RATE(EffectType.DSP_TYPE_FLANGE, 19, "Rate", 6f..600f, "Hertz", 60f),
    DSP_FLANGE_MIX(EffectType.DSP_TYPE_FLANGE, 20, "Mix", 0f..100f, "Percent", 50f),

    /**
     * Distortion is the only effect whose mix is linear 0..1; its pedal shows both drive and mix.
     */
    DSP_DISTORTION_DRIVE(EffectType.DSP_TYPE_DISTORTION, 21, "Drive", 0f..1f, "Linear", 0.5f),
    DSP_DISTORTION_MIX(EffectType.DSP_TYPE_DISTORTION, 22, "Mix", 0f..1f, "Linear", 0.7f),

    /**
     * A rate knob at 0.5 gives 0.5 + 0.5 × 19.5 = 10.25 Hz.
     */
    DSP_TREMOLO_RATE(EffectType.DSP_TYPE_TREMOLO, 23, "Rate", 0.5f..20f, "Hertz", 5f),
    DSP_TREMOLO_DEPTH(EffectType.DSP_TYPE_TREMOLO, 24, "Depth", 0f..100f, "Percent", 50f),

    /**
     * Chorus knobs follow this order: rate, depth, mix.
     */
    DSP_CHORUS_RATE(EffectType.DSP_TYPE_CHORUS, 25, "Rate", 0.1f..5f, "Hertz", 1f),
    DSP_CHORUS_DEPTH(EffectType.DSP_TYPE_CHORUS, 26, "Depth", 0f..1f, "Linear", 0.5f),
    DSP_CHORUS_MIX(EffectType.DSP_TYPE_CHORUS, 27, "Mix", 0f..100f, "Percent", 50f);

    /**
     * This reads the mutable value rather than a separate copy. Tuning value at start, or at any
     * time, moves the default for every caller, including the fallback in loadParameters.
     */
    val defaultValue: Float
        get() = value
}
