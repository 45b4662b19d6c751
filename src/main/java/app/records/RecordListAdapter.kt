/*
 * Binds one adapter to three row kinds chosen by a fixed type code: 0 shows editable recording
 * rows, 1 shows playable recording rows, and any other value shows asset image cells for a kit
 * grid. The first constructor takes a recordings name array and a RecordsFragment; the second
 * always sets type 2 and takes an image list and an activity. RecyclerView calls getItemCount,
 * onCreateViewHolder and onBindViewHolder, and each one branches on the same type. Rows get small
 * click listeners that receive this adapter, the fragment or the position, so taps are handled
 * outside the adapter.
 */
package app.records

import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import app.pads.ui.AppSettings
import app.pedals.model.PadClickListener
import java.io.InputStream
import unnamed.CellViewHolder

class RecordListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val context: Context
    /**
     * Held as Any because its class depends on the constructor. Branches 0 and 1 cast it to
     * RecordsFragment, so those types work only through the first constructor.
     */
    val listener: Any
    /**
     * An Array<String> for types 0 and 1 and an ArrayList for type 2. Each branch casts it to
     * match, so a mismatched type code fails with ClassCastException.
     */
    val data: Any
    val type: Int
    constructor(
        fragment: RecordsFragment,
        context: Context,
        records: Array<String>,
        type:Int
    ) {
        this.type = type
        this.context = context
        this.data = records
        this.listener = fragment
    }

    constructor(
        telveNiaActivity: TelveNiaActivity,
        images: ArrayList<*>,
        customKitActivity: TelveNiaActivity) {
        this.type = 2
        this.context = telveNiaActivity
        this.data = images
        this.listener = customKitActivity

    }

    override fun getItemCount(): Int {
        // Types 0 and 1 share the array branch, and every other type counts the list.
        return when (type) {
            0 -> {
                (data as Array<String>).size
            }
            1 -> {
                (data as Array<String>).size
            }
            else -> {
                (data as ArrayList<*>).size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val i0 = holder as RecordViewHolder
                i0.nameText.text = (data as Array<String>)[position]
                // The row background and the rename button get the same listener class with codes
                // 0 and 1, so one class can tell the two taps apart.
                i0.background.setOnClickListener(
                    OpenKitClickListener(
                        this,
                        position,
                        0
                    )
                )
                i0.renameButton.setOnClickListener(
                    OpenKitClickListener(
                        this,
                        position,
                        1
                    )
                )
                // Delete goes through PadClickListener with both the adapter and the fragment, so
                // the fragment's records can change with the adapter.
                i0.deleteButton.setOnClickListener(
                    PadClickListener(
                        this,
                        listener as RecordsFragment,
                        position,
                        1
                    )
                )
            }
            1 -> {
                val i1 = holder as RecordPlayViewHolder
                val data = (data as Array<String>)[position]
                i1.textName.text = data
                // Codes 0, 1 and 2 mark the row background, the thumbnail and the play button. All
                // three get the file name, not the position.
                i1.fundo.setOnClickListener(
                    ItemClickListener(
                        listener as RecordsFragment,
                        data,
                        0
                    )
                )
                i1.imageThumbnail.setOnClickListener(
                    ItemClickListener(
                        listener as RecordsFragment,
                        data,
                        1
                    )
                )
                i1.layoutButtonShare.setOnClickListener(
                    ShareClickListener(
                        listener as RecordsFragment,
                        data,
                        this
                    )
                )
                i1.imageButtonPlay.setOnClickListener(
                    ItemClickListener(
                        listener as RecordsFragment,
                        data,
                        2
                    )
                )
            }
            else -> {
                val i2 = holder as CellViewHolder
                val imagesList = data as ArrayList<Any>

                // This branch is reached only through the second constructor, where the context is
                // a TelveNiaActivity.
                val c = context as TelveNiaActivity
                val image = i2.crowImage
                val imageView = i2.cellImage
                // The first three cells (positions 0 to 2) never show the lock image. From
                // position 3 on it shows unless the user is premium; for example position 3 shows
                // it for a free user and hides it for a premium user.
                if (position>=3 && !AppSettings.getInstance(c).isPremium()) {
                    image.visibility = View.VISIBLE
                } else {
                    image.visibility = View.GONE
                }
                // The list mixes one "add_element" marker with asset paths, and the marker gets
                // the add icon instead of an asset load.
                if (imagesList[position]=="add_element") {
                    imageView.setImageResource(R.drawable.ic_add_element)
                    imageView.setOnClickListener(DefaultClickListener(this, 0))
                }
                else {
                    val assets: AssetManager = c.assets
                    val bitmapName: String = imagesList[position] as String
                    // The second path segment becomes the cell's name. For example
                    // "kits/snare.png" gives "snare.png". A path with no "/" throws
                    // IndexOutOfBoundsException here.
                    val linhaName: String = bitmapName.split("/")[1]
                    val buffer: InputStream = assets.open(bitmapName)
                    val d: Drawable? = Drawable.createFromStream(buffer, null)
                    imageView.setImageDrawable(d)
                    imageView.setOnClickListener(
                        CellClickListener(
                            position,
                            this,
                            d,
                            linhaName,
                            bitmapName
                        )
                    )
                    // The stream is closed only after the drawable has been decoded from it. An
                    // exception from open or decode skips this close.
                    buffer.close()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is chosen by the adapter's type, and viewType is ignored because every row in
        // one adapter has the same kind.
        when (type) {
            0 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.record_edit_row, parent, false)
                return RecordViewHolder(view)
            }
            1 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.record_play_row, parent, false)
                return RecordPlayViewHolder(view)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.kit_customize_element_cell, parent, false)
                return CellViewHolder(view)
            }
        }
    }
}
