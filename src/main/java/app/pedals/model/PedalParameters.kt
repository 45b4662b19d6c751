// Missing class of the pedal editor, written from its callers (PedalEditorActivity, PedalKnobListener).
package app.pedals.model

/**
 * The editor's knob positions, each 0..1 of its parameter's range. Knob 1 is always there; knobs 2
 * and 3 are null when the pedal has no such parameter.
 */
class PedalParameters {
    /**
     * knob1 is a Float while knobs 2 and 3 are Doubles; valuesFor turns the latter into Floats
     * before mapping them to a range.
     */
    var knob1Value: Float = 0f
    var knob2Value: Double? = null
    var knob3Value: Double? = null
}
