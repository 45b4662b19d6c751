/*
 * Feeds the kits store list from the owner's kits list, where each kit's id picks its row: -1
 * gives a filter bar, -2 a weekly row, and every other id a kit row. getItemViewType maps the id
 * to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * rows whose id is 0 or more with name, thumbnail, download button and download count, then sends
 * taps to the owner.
 */
package app.kits.support

import android.icu.text.CompactDecimalFormat
import android.icu.util.ULocale
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fragments.FragmentHolder
import app.executors.KitIds
import app.lessons.util.LessonUtils
import app.pads.ui.AppSettings
import br.com.dalvelio.funkbrasil.R
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import storage.KitManager
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class KitsAdapter(
    @JvmField val owner: CollectionSupplier
) : RecyclerView.Adapter<KitViewHolder>(), FragmentHolder {

    /** The store page, under the name the ad fallbacks use (app.kits.support.KitsAdapter, q0_2 case 13). */
    override val fragment: Fragment
        get() = owner

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is bound while kits is null.
        return this.owner.kits?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KitViewHolder {
        val view : View

        when(viewType) {
            0 -> {
                view = this.owner.layoutInflater.inflate(R.layout.filter_row, parent, false)
                // The tag layout is built only when both the owner's filters and the shared filter
                // tags exist; its callback passes the kept tags to filterChange only if the
                // holder's adapter is a KitsFragment, and does nothing otherwise.
                return KitViewHolder(this.owner, view).also {
                    this.owner.filters?.also { listener ->

                        it.itemView.also { parent ->

                            val function = { kept: List<*> -> (it.adapter as? KitsFragment)?.filterChange(kept) }

                            LessonUtils.filterTags?.also { tags ->
                                LessonUtils.createFilterLayout(parent.context, tags, function, parent, listener, 0)
                            }
                        }
                    }
                }
            }
            2 -> {
                view = this.owner.layoutInflater.inflate(R.layout.kits_every_week_row, parent, false)
                return KitViewHolder(this.owner, view)
            }
            else -> {
                view = this.owner.layoutInflater.inflate(R.layout.kits_row, parent, false)
                return KitViewHolder(this.owner, view)
            }
        }
    }

    override fun onBindViewHolder(holder: KitViewHolder, position: Int) {
        val view: View = holder.itemView
        val kit = this.owner.kits[position]
        Log.d("cade_o_ad", "onBindViewHolder: " + kit.name)

        // Filter rows need no binding; ids below -2 get a kit row from getItemViewType but fail
        // the id check below, so those rows stay unbound.
        if (kit.id == -1) {
            return
        }

        if (kit.id == -2) {
            view.isClickable = false
            view.setOnClickListener(null)
            return
        }

        if (kit.id > -1) {
            val textViewName = view.findViewById<TextView>(R.id.textName)
            val image = view.findViewById<ImageView>(R.id.imageThumb)
            val linearLayoutDownload = view.findViewById<LinearLayout>(R.id.layoutImageDownload)

            linearLayoutDownload.visibility = View.VISIBLE
            textViewName.text = kit.name

            // The reward background shows when no KitManager is available or the app is not
            // unlocked; the download background needs both conditions to pass.
            if (KitManager.getOrNull(owner.context) == null || !AppSettings.getInstance(owner.context).isUnlocked) {
                linearLayoutDownload.background = ContextCompat.getDrawable(owner.requireActivity(), R.drawable.bt_reward)
            } else {
                linearLayoutDownload.background = ContextCompat.getDrawable(owner.requireActivity(), R.drawable.bt_download)
            }

            // This runs after the visibility was set to VISIBLE, so hideDownload wins whichever
            // background was chosen.
            if (kit.hideDownload) {
                linearLayoutDownload.visibility = View.GONE
            }

            val url = kit.thumbUrl

            if (url != null) {
                // Clearing first keeps a recycled row from showing the previous kit's image while
                // the new one loads.
                image.setImageDrawable(null)
                // Names starting with thumb_ are looked up by name as drawables bundled in the
                // app; anything else is loaded as a URL by Glide with a progress placeholder.
                if (url.startsWith("thumb_")) {
                    val resId = owner.context!!.resources.getIdentifier(url, "drawable", owner.context!!.packageName)
                    val drawable = ContextCompat.getDrawable(owner.requireContext(), resId)
                    image.setImageDrawable(drawable)
                } else {
                    Glide.with(owner.context!!)
                        .load(url)
                        .placeholder(R.drawable.progress_image)
                        .into(image)
                }
            }

            val linearLayoutDownloadsCount = view.findViewById<LinearLayout>(R.id.layoutDownloadsCount)
            // The count is hidden for premium kits and for a count of zero; otherwise it is shown
            // in short compact form under the default locale, so 1500 becomes 1.5K in English.
            if (KitIds.isPremiumKit(kit.id) || kit.downloadCount() == 0) {
                linearLayoutDownloadsCount.visibility = View.GONE
            } else {
                linearLayoutDownloadsCount.visibility = View.VISIBLE
                val numberFormat = NumberFormat.getInstance(owner.resources.configuration.locale) as DecimalFormat
                numberFormat.applyPattern("#,###")
                val textViewDownloads = view.findViewById<TextView>(R.id.textDownloads)
                textViewDownloads.text = CompactDecimalFormat.getInstance(ULocale.forLocale(Locale.getDefault()), CompactDecimalFormat.CompactStyle.SHORT).format(kit.downloadCount())
            }

            view.setOnClickListener { owner.onKitClicked(kit) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val kit = this.owner.kits[position]
        return when {
            kit.id == -1 -> {
                0
            }
            kit.id == -2 -> {
                2
            }
            else -> {
                1
            }
        }
    }
}
