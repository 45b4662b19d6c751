// Missing interface of the pedal editor's knob (com.ralvaria.kolb_general.util.Knob), written from PedalKnobListener.
package widgets

/** Told each new knob value, 0..100, while the user turns the knob. */
interface KnobValueListener {
    /**
     * Can be called many times during one turn, once for each change.
     */
    fun onValueChanged(value: Float)
}
