/*
 * Lists song and artist rows for a browsing screen. Each item's getType string maps to a view
 * type, which picks the row layout. Binding casts every holder to SongViewHolder and then looks up
 * child views by id on each bind. Artist rows get a ClickActionListener. Song rows get three
 * SongClickListeners with codes for share, background and thumbnail, and the row at position 0 is
 * drawn as a back entry.
 */
package app.records

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pedals.model.ClickActionListener
import br.com.dalvelio.funkbrasil.R
import java.util.concurrent.TimeUnit

class SongListAdapter(
    val songs: List<ListItem>,
    val context: Context,
    val artistListener: OnArtistPlayListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val typeSong = 1
    val typeArtist = 2
    /**
     * "Song" maps to 0, not typeSong. typeSong (1) is only the fallback for unknown type strings.
     */
    val typeMap = mapOf(
        Pair("Song", 0),
        Pair("SongArtist", typeArtist)
    )

    override fun getItemCount(): Int {
        return songs.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example "SongArtist" gives 2, "Song" gives 0, and any other string gives 1.
        return typeMap[songs[position].getType()]?:typeSong
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every layout is wrapped in SongViewHolder, so this cast holds for all view types.
        val i0 = holder as SongViewHolder
        val item = songs[position]
        val adapter = holder.owner
        if (item.getType()== "SongArtist"){
            val songArtistItem = (item as SongArtistItem)
            val imageView = holder.itemView.findViewById<ImageView>(R.id.imageThumbnail)
            val nameView = holder.itemView.findViewById<TextView>(R.id.textName)
            val summaryView = holder.itemView.findViewById<TextView>(R.id.textSummary)
            val fundoLayout = holder.itemView.findViewById<LinearLayout>(R.id.fundoLayout)
            fundoLayout.setOnClickListener(ClickActionListener(2, songArtistItem,adapter))
            fundoLayout.bringToFront()
            try {
                nameView.text = songArtistItem.artist
                // Any exception while filling the texts is swallowed, so a failing row shows blank
                // text instead of crashing.
                summaryView.text = adapter.context.resources.getString(R.string.record_songs_size) +" "+  songArtistItem.playCount
            }
            catch (e:Exception){

            }
        }
        else if (item.getType()== "Song"){
            val songItem = (item as SongItem)
            val nameView = holder.itemView.findViewById<TextView>(R.id.textName)
            val summaryView = holder.itemView.findViewById<TextView>(R.id.textSummary)
            val imageView = holder.itemView.findViewById<ImageView>(R.id.imageThumbnail)
            val imageButtonPlay = holder.itemView.findViewById<LinearLayout>(R.id.imageButtonPlay)
            val layoutButtonShare = holder.itemView.findViewById<LinearLayout>(R.id.layoutButtonShare)
            val fundoLayout = holder.itemView.findViewById<LinearLayout>(R.id.fundoLayout)
            try {
                fundoLayout.bringToFront()
                // The first row is always drawn as a back entry with empty texts, whatever song
                // item it holds.
                if (holder.position==0){
                    imageButtonPlay.setBackgroundResource(R.drawable.ic_back)
                    imageView.setImageResource(R.drawable.ic_back_folder)
                    nameView.text = ""
                    summaryView.text = ""
                }
                else{
                    nameView.text = songItem.title
                    // Duration is in milliseconds
                    val time = String.format(
                        "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(songItem.duration),
                        TimeUnit.MILLISECONDS.toSeconds(songItem.duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(songItem.duration))
                    )
                    imageButtonPlay.setBackgroundResource(R.drawable.ic_play)
                    imageView.setImageResource(R.drawable.ic_song_level)
                    summaryView.text = time
                }
                // The holder is passed instead of the position, so the listener can read the
                // holder's position when it is tapped. Codes 0, 1 and 2 mark the share button, the
                // background and the thumbnail.
                layoutButtonShare.setOnClickListener(
                    SongClickListener(
                        adapter,
                        holder,
                        0
                    )
                )
                fundoLayout.setOnClickListener(
                    SongClickListener(
                        adapter,
                        holder,
                        1
                    )
                )
                imageView.setOnClickListener(
                    SongClickListener(
                        adapter,
                        holder,
                        2
                    )
                )

            }
            catch (e:Exception){

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.song_row, parent, false)
        // Type 2 uses the artist layout. Type 0 and the fallback type 1 both use the song layout.
        when (viewType) {
            0 -> {
                val viewHolder: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.song_row, parent, false)
                return SongViewHolder(this, viewHolder)
            }
            typeArtist -> {
                val viewHolder: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.artist_row, parent, false)
                return SongViewHolder(this, viewHolder)
            }
            else -> {

                return SongViewHolder(this, view)
            }
        }
    }
}
