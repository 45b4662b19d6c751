/*
 * Shows loop records in a RecyclerView, where an entry whose id is -1 becomes a genre filter row
 * and every other entry becomes a loop row with name, BPM, thumbnail, click count and a
 * state-dependent play button. getItemViewType picks the row kind, and onCreateViewHolder inflates
 * the matching layout; the filter row is filled once, at creation, from LessonUtils.pendingGenres,
 * with the holder's performFilterClick as its callback. bind reads the unlocked list and reward
 * setting from AppSettings on every call, so button state follows current settings. A filter
 * choice travels back through the hosting RecordActivity's pager to the LoopsTabFragment.
 */
package app.records

import android.content.Context
import android.icu.text.CompactDecimalFormat
import android.icu.util.ULocale
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lessons.util.LessonUtils
import app.pads.ui.AppSettings
import com.ralvaria.kolb_general.records.RecordActivity
import br.com.dalvelio.funkbrasil.R
import com.bumptech.glide.Glide
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import fragments.FragmentHolder
import java.util.Locale

class LoopsAdapter(loops: ArrayList<LoopDTO>, override val fragment: LoopsTabFragment, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FragmentHolder {

    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this list when they run, so
     * replacing it changes what later callbacks see.
     */
    var loops: List<LoopDTO> = loops

    /**
     * View type for the filter row; every other position reports type 0.
     */
    private val FILTER_TYPE = 1

    /**
     * Linear scan over the stored ids, which are strings, so the loop id is compared as its
     * decimal text: id 42 matches "42" but not "042". Settings are fetched again on each call.
     */
    fun isLoopUnlocked(dto: LoopDTO): Boolean {
        val unlocked = AppSettings.getInstance(fragment.requireContext()).loopsUnlockedList
        for (i in unlocked) {
            if (i == dto.id.toString()) return true
        }
        return false
    }

    override fun getItemCount(): Int {
        return loops.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns LoopViewHolder, for both row
     * kinds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LoopViewHolder).bind(loops[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Filter setup runs here rather than in bind, so it happens once per created filter
        // holder; if pendingGenres is null the filter row is inflated but left unfilled.
        if (FILTER_TYPE == viewType) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.filter_row, parent, false)
            val vh = LoopViewHolder(v, this)
            LessonUtils.pendingGenres?.let {
                LessonUtils.createFilterLayout(vh.itemView.context, it, vh::performFilterClick, vh.itemView, loops, 2)
            }
            return vh
        }
        val v = LayoutInflater.from(parent.context).inflate(R.layout.loops_row, parent, false)
        return LoopViewHolder(v, this)
    }

    override fun getItemViewType(position: Int): Int {
        // An id of -1 marks the filter entry inside the same list as real loops.
        return if (loops[position].id == -1) {
            FILTER_TYPE
        } else 0
    }

    inner class LoopViewHolder(itemView: View, val adapter: LoopsAdapter) : app.records.LoopViewHolder(adapter, itemView, adapter) {
        fun bind(dto: LoopDTO) {
            val context = adapter.context
            // Filter rows carry id -1, and their content was set at creation, so there is nothing
            // to bind.
            if (dto.id == -1) return
            val name = itemView.findViewById<TextView>(R.id.textName)
            val summary = itemView.findViewById<TextView>(R.id.textSummary)
            val playButton = itemView.findViewById<LinearLayout>(R.id.imageButtonPlay)
            val shareButton = itemView.findViewById<LinearLayout>(R.id.layoutButtonShare)
            val thumbnail = itemView.findViewById<ImageView>(R.id.imageThumbnail)
            val fundo = itemView.findViewById<LinearLayout>(R.id.fundoLayout)
            val countClick = itemView.findViewById<TextView>(R.id.textCountClick)
            val imageDownload = itemView.findViewById<ImageView>(R.id.imageDownload)
            // Every alpha is reset because holders are recycled, and a row that earlier hid its
            // download icon (alpha 0 below) would otherwise pass that state to the next loop.
            name.alpha = 1f
            summary.alpha = 1f
            playButton.alpha = 1f
            shareButton.alpha = 1f
            thumbnail.alpha = 1f
            fundo.alpha = 1f
            countClick.alpha = 1f
            imageDownload.alpha = 1f
            // The three listeners differ only by the code 0, 1 or 2; LoopClickListener decides
            // what each code does.
            shareButton.setOnClickListener(LoopClickListener(this, dto, 0))
            fundo.setOnClickListener(LoopClickListener(this, dto, 1))
            thumbnail.setOnClickListener(LoopClickListener(this, dto, 2))
            if (!dto.url_thumbnail_2.isNullOrEmpty()) {
                // Builds a drawable name from the field plus "_loop", so "rock" looks up
                // rock_loop; getIdentifier returns 0 when no such drawable exists.
                val id = context.resources.getIdentifier(dto.url_thumbnail_2 + "_loop", "drawable", context.packageName)
                Glide.with(itemView.context).load(id).placeholder(R.drawable.ic_progress).into(thumbnail)
            } else {
                // Without a thumbnail name, the genre picks a bundled image; both "raggae" and
                // "reggae" give the reggae image, and any unlisted genre falls back to
                // ic_song_level.
                when (dto.genre) {
                    "asian" -> thumbnail.setImageResource(R.drawable.asian_loop)
                    "blues" -> thumbnail.setImageResource(R.drawable.blues_loop)
                    "brazilian" -> thumbnail.setImageResource(R.drawable.brazilian_loop)
                    "brazilian_funk" -> thumbnail.setImageResource(R.drawable.brazilianfunk_loop)
                    "cumbia" -> thumbnail.setImageResource(R.drawable.cumbia_loop)
                    "country" -> thumbnail.setImageResource(R.drawable.country_loop)
                    "classic" -> thumbnail.setImageResource(R.drawable.classic_loop)
                    "eletronic" -> thumbnail.setImageResource(R.drawable.electronic_loop)
                    "ethnic" -> thumbnail.setImageResource(R.drawable.ethnic_loop)
                    "funk" -> thumbnail.setImageResource(R.drawable.funk_loop)
                    "gospel" -> thumbnail.setImageResource(R.drawable.gospel_loop)
                    "hard_rock" -> thumbnail.setImageResource(R.drawable.hardrock_loop)
                    "heavy_metal" -> thumbnail.setImageResource(R.drawable.heavymetal_loop)
                    "hip_hop" -> thumbnail.setImageResource(R.drawable.hiphop_loop)
                    "hip_hop_slow" -> thumbnail.setImageResource(R.drawable.hiphopslow_loop)
                    "house" -> thumbnail.setImageResource(R.drawable.house_loop)
                    "jazz" -> thumbnail.setImageResource(R.drawable.jazz_loop)
                    "metal" -> thumbnail.setImageResource(R.drawable.metal_loop)
                    "k_pop" -> thumbnail.setImageResource(R.drawable.kpop_loop)
                    "latin" -> thumbnail.setImageResource(R.drawable.latin_loop)
                    "lofy" -> thumbnail.setImageResource(R.drawable.lofi_loop)
                    "metal_core" -> thumbnail.setImageResource(R.drawable.metalcore_loop)
                    "middle_eastern" -> thumbnail.setImageResource(R.drawable.middleeastern_loop)
                    "pop" -> thumbnail.setImageResource(R.drawable.pop_loop)
                    "raggae" -> thumbnail.setImageResource(R.drawable.reggae_loop)
                    "reggae" -> thumbnail.setImageResource(R.drawable.reggae_loop)
                    "reggaeton" -> thumbnail.setImageResource(R.drawable.reggaeton_loop)
                    "rock" -> thumbnail.setImageResource(R.drawable.rock_loop)
                    "rock_indie" -> thumbnail.setImageResource(R.drawable.rockindie_loop)
                    "soul" -> thumbnail.setImageResource(R.drawable.soul_loop)
                    "sound_track" -> thumbnail.setImageResource(R.drawable.soundtracks_loop)
                    "synth" -> thumbnail.setImageResource(R.drawable.synth_loop)
                    "trap" -> thumbnail.setImageResource(R.drawable.trap_loop)
                    "tambourine" -> thumbnail.setImageResource(R.drawable.tambourine_loop)
                    "shaker" -> thumbnail.setImageResource(R.drawable.shaker_loop)
                    "claves" -> thumbnail.setImageResource(R.drawable.claves_loop)
                    "percussion" -> thumbnail.setImageResource(R.drawable.percussion_loop)
                    else -> thumbnail.setImageResource(R.drawable.ic_song_level)
                }
            }
            name.text = dto.name
            summary.text = "${dto.bpm} BPM"
            // Compact short form in the default locale, e.g. 1500 shows as "1.5K" in English; zero
            // or negative counts show nothing.
            countClick.text = if (dto.count_click > 0) CompactDecimalFormat.getInstance(
                ULocale.forLocale(Locale.getDefault()),
                CompactDecimalFormat.CompactStyle.SHORT
            ).format(dto.count_click) else ""
            // With no count shown, the download icon is hidden too; the reset above restores it
            // for the next bind.
            if (dto.count_click <= 0) {
                imageDownload.alpha = 0f
            }
            // An unlocked loop gets the play icon; a locked one gets the reward button when a
            // reward is required, otherwise the download button.
            if (!isLoopUnlocked(dto)) {
                if (AppSettings.getInstance(adapter.fragment.requireContext()).isRewardRequired) {
                    playButton.setBackgroundResource(R.drawable.bt_reward)
                } else {
                    playButton.setBackgroundResource(R.drawable.bt_download)
                }
            } else {
                playButton.setBackgroundResource(R.drawable.ic_play)
            }
        }

        /**
         * Returns true only when the context is a RecordActivity whose pager holds a
         * LoopsTabFragment as its loops page; in every other case no filter is applied and false
         * is returned.
         */
        fun performFilterClick(genres: List<String>): Boolean {
            (adapter.context as? RecordActivity)?.let {
                val loopsPage = it.fragmentsPagerAdapter?.loopsFragment
                (loopsPage as? LoopsTabFragment)?.let { loops ->
                    loops.filter(genres)
                    return true
                }
            }
            return false
        }
    }

}
