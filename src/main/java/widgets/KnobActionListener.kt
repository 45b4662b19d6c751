// Missing interface of the pedal editor's knob (com.ralvaria.kolb_general.util.Knob), written from PedalKnobListener and ActionDownListener.
package widgets

/** Told when the user puts a finger on the knob or lifts it. */
interface KnobActionListener {
    /**
     * Takes no arguments, and the same call serves both touch down and lift.
     */
    fun onAction()
}
