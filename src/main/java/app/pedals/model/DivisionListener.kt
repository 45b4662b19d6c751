// Missing class of the pedal editor, written from its caller (PedalEditorActivity's division spinner).
package app.pedals.model

import android.view.View
import android.widget.AdapterView
import app.pads.ui.AppSettings
import app.util.DivisionItem
import com.ralvaria.kolb_general.pedals.PedalEditorActivity

/** Stores the delay's tempo division picked in the spinner and lets a running preview take it. */
class DivisionListener(
    val divisions: List<DivisionItem>,
    val activity: PedalEditorActivity
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position outside the list, as with an empty list, returns quietly instead of throwing.
        val item = divisions.getOrNull(position) ?: return
        val settings = AppSettings.get(activity)
        // Only a changed code is saved and restarts playback. Picking the division that is already
        // stored, such as the spinner's first report, leaves the preview alone.
        if (settings.selectedBpmDivision != item.code) {
            settings.setSelectedBpmDivision(item.code)
            // The restart lets the preview take the new division, which
            // PedalEffectManager.valuesFor reads for a tempo-synced delay.
            activity.restartPlayback()
        }
    }

    /**
     * Nothing changes here; the stored division stays as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
