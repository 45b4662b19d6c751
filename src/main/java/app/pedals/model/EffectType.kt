// Missing class of the pedal screens, written from its callers (PedalBoardActivity, PedalEditorActivity, DspSettings, app.lesson.ActionFunction).
package app.pedals.model

/**
 * The effects the native engine runs. [value] is the engine's effect type, the number that
 * OboeAudioCore.updateEffectState takes. The saved parameter sets ("SoundEffectsParameters") key
 * each entry as "<id>:...", which callers read as [id] or [keyPrefix]; both are that same number.
 */
enum class EffectType(val value: Int) {
    /**
     * These numbers go to the engine and into saved keys, so renumbering an entry would split it
     * from sets saved earlier.
     */
    DSP_TYPE_THREE_EQ(1),
    DSP_TYPE_REVERB(2),
    DSP_TYPE_DELAY(3),
    DSP_TYPE_FLANGE(4),
    DSP_TYPE_DISTORTION(5),
    DSP_TYPE_TREMOLO(6),
    DSP_TYPE_CHORUS(7);

    /**
     * id and keyPrefix are aliases of value for callers that use either name; DSP_TYPE_DELAY gives
     * 3 and "3".
     */
    val id: Int
        get() = value

    val keyPrefix: String
        get() = value.toString()

    /** The parameters of this effect, in knob order; their position is the saved index. */
    val parameters: List<ParameterInfo>
        get() = ParameterInfo.values().filter { it.effect == this }

    /**
     * fromId scans the entries in order. An unknown id such as 0 or 8 gives null, which callers
     * must handle.
     */
    companion object {
        /** The effect whose saved key is [id], or null. */
        @JvmStatic
        fun fromId(id: Int): EffectType? = values().firstOrNull { it.value == id }
    }
}
