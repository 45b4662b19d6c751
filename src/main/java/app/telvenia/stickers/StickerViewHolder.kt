/*
 * Looks up a sticker cell's picture view and crow badge view once, when the cell is inflated, for
 * StickerAdapter to bind.
 */
package app.telvenia.stickers

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R

class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageCell: ImageView = itemView.findViewById(R.id.sticker_image_cell)
    val crowImage: ImageView = itemView.findViewById(R.id.crow)
}
