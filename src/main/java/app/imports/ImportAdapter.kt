// Missing class of the pad editor's import screen (br.com.dalvelio.pads.edit.ImportActivity), written from its callers (ImportActivity, app.records.DialogClickHandler kind 3).
package app.imports

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.kits.support.PersistedState
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.ImportActivity

/**
 * The import screen's sound rows (import_row): "Sound n" over the kit's name, with a play button.
 * A row without a path is the one that leads back to the kit list.
 */
class ImportAdapter(
    private val activity: ImportActivity,
    context: Context,
    private val sounds: ArrayList<PersistedState>,
) : ArrayAdapter<PersistedState>(context, R.layout.import_row, sounds) {

    /**
     * A fresh row is inflated on every call, so the back row's empty summary and hidden play
     * button never carry over into a sound row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = activity.layoutInflater.inflate(R.layout.import_row, parent, false)
        val sound = sounds[position]
        val image = row.findViewById<ImageView>(R.id.imageThumbnail)
        val name = row.findViewById<TextView>(R.id.textName)
        val summary = row.findViewById<TextView>(R.id.textSummary)
        val play = row.findViewById<View>(R.id.layoutButtonPlay)
        // A null path marks the back row, which gets the folder icon and the back label, and no
        // play button since it has nothing to preview.
        if (sound.path == null) {
            image.setImageResource(R.drawable.ic_back_folder)
            name.setText(R.string.import_back)
            summary.text = ""
            play.visibility = View.GONE
        } else {
            image.setImageResource(R.drawable.ic_song_level)
            // The sound's version is the number put into the import_sound text, and its title, the
            // kit name, becomes the second line.
            name.text = activity.getString(R.string.import_sound, sound.version)
            summary.text = sound.title
            play.visibility = View.VISIBLE
            // Each listener keeps this row's own sound, so a tap previews exactly what the row
            // shows.
            play.setOnClickListener { activity.playPreview(sound) }
        }
        return row
    }
}
