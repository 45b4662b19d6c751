/*
 * Holds the background, delete button, name text and rename button of one record row, looked up
 * once when the holder is built so binding can reuse them.
 */
package app.records

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R

class RecordViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val background: LinearLayout = view.findViewById(R.id.fundoLayout)
    val deleteButton: LinearLayout = view.findViewById(R.id.layoutButtonDelete)
    val nameText: TextView = view.findViewById(R.id.textName)
    val renameButton: LinearLayout = view.findViewById(R.id.layoutButtonRename)
}
