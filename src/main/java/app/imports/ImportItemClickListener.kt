// Missing class of the pad editor's import screen (br.com.dalvelio.pads.edit.ImportActivity), written from its callers (ImportActivity, app.records.DialogClickHandler kind 3).
package app.imports

import android.view.View
import android.widget.AdapterView
import app.kits.support.PersistedState
import br.com.dalvelio.pads.edit.ImportActivity

/**
 * Mode 0 (the kit list): a kit opens its sounds. Mode 1 (a sound list): the back row returns to
 * the kits, a sound goes back to the pad editor.
 */
class ImportItemClickListener(private val activity: ImportActivity, private val mode: Int) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            // The tapped position indexes activity.kits directly, so the list on screen must hold
            // the kits in that same order.
            0 -> activity.showSounds(activity.kits[position])
            else -> {
                // A null parent, or an item that is not a PersistedState, ends the click with no
                // effect.
                val sound = parent?.getItemAtPosition(position) as? PersistedState ?: return
                // This is the same null-path test the adapter uses to tell the back row from a
                // sound.
                if (sound.path == null) activity.showKits() else activity.choose(sound)
            }
        }
    }
}
