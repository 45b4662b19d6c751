/*
 * Fills the grid in the sticker sheet. Each list entry is an asset path whose image is decoded
 * into the cell, and clicking it goes to PadClickListener with the drawable, its position and 2.
 * The entry "add_element" instead shows an add icon, and clicking it goes to ClickDispatcher with
 * 18. The crow badge appears on asset stickers only when AppSettings reports the user as not
 * premium.
 */
package app.telvenia.stickers

import android.app.Dialog
import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pads.ui.AppSettings
import app.pedals.model.PadClickListener
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import unnamed.ClickDispatcher

class StickerAdapter(
    val context: Context,
    val stickers: ArrayList<String>,
    val activity: TelveNiaActivity,
    val dialog: Dialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = stickers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates StickerViewHolder.
        val viewHolder = holder as StickerViewHolder
        val crow = viewHolder.crowImage
        val image = viewHolder.imageCell
        val assets: AssetManager = context.assets

        val sticker = stickers[position]
        // The "add_element" entry opens the picker for a custom image
        if (sticker == "add_element") {
            // Each branch sets the crow's visibility, so a recycled cell never keeps the badge
            // from its previous entry.
            crow.visibility = View.GONE
            image.setImageResource(R.drawable.ic_add)
            image.setOnClickListener(ClickDispatcher(this, 18))
            return
        }

        if (AppSettings.getInstance(context).isPremium()) {
            crow.visibility = View.GONE
        } else {
            crow.visibility = View.VISIBLE
        }

        val stream = assets.open(sticker)
        val drawable = Drawable.createFromStream(stream, null)
        image.setImageDrawable(drawable)
        image.setOnClickListener(PadClickListener(this, drawable, position, 2))
        stream.close()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.sticker_cell, parent, false)
        return StickerViewHolder(layout)
    }
}
