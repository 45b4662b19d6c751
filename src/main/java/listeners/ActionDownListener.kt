// Missing class of the pedal editor, written from its caller (PedalEditorActivity: knob1..3.setOnActionDown with kinds 9, 10, 8).
package listeners

import com.ralvaria.kolb_general.pedals.PedalEditorActivity
import widgets.KnobActionListener

/**
 * A knob's press; kind tells the knobs apart (9 knob 1, 10 knob 2, 8 knob 3). The editor works
 * from the value changes and the release (PedalKnobListener), so a press changes nothing.
 */
class ActionDownListener(val activity: PedalEditorActivity, val kind: Int) : KnobActionListener {
    /**
     * The body is empty whatever kind holds, so the three knobs behave alike on press.
     */
    override fun onAction() {
    }
}
