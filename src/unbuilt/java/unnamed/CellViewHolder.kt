package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.n1_2
import br.com.dalvelio.funkbrasil.R

/**
 * Holds one grid cell: its element image and a second overlay image.
 */
class CellViewHolder(itemView: View) : n1_2(itemView){
    val cellImage: ImageView = itemView.findViewById(R.id.element_cell)
    val crowImage: ImageView = itemView.findViewById(R.id.crow)
}
