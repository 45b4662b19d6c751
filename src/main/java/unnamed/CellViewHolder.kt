/*
 * Holds one grid cell's two image views, looked up once when the holder is created.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R

class CellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val cellImage: ImageView = itemView.findViewById(R.id.element_cell)
    val crowImage: ImageView = itemView.findViewById(R.id.crow)
}
