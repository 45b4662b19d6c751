/*
 * Looks up the name, share, play, background and thumbnail views of one playable-recording row
 * once, so RecordListAdapter's type 1 branch can bind them directly.
 */
package app.records

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R

class RecordPlayViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val textName: TextView = view.findViewById(R.id.textName)
    val layoutButtonShare: LinearLayout = view.findViewById(R.id.layoutButtonShare)
    val imageButtonPlay: LinearLayout = view.findViewById(R.id.layoutButtonPlay)
    val fundo: LinearLayout = view.findViewById(R.id.fundoLayout)
    val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)

}
