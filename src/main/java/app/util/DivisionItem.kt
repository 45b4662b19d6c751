// Missing class of the pedal editor, written from its caller (PedalEditorActivity's division spinner).
package app.util

/** A tempo division of the delay: the [label] shown ("1/4") and the stored [code]. */
data class DivisionItem(val label: String, val code: Int) {
    /**
     * An adapter that shows items by their toString, such as ArrayAdapter, shows only the label,
     * never the code.
     */
    override fun toString(): String = label
}
