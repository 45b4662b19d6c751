package app.lessons.util

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.functions.OneArgCallback
import app.pads.ui.AppSettings
import app.records.DialogButtonListener
import app.records.FilterClickListener
import app.records.RecordItem
import app.records.SearchClickListener
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import com.ralvaria.kolb_general.records.Searchable
import java.util.Locale

/**
 * Helpers of the lesson, loop and kit lists: the genre filter row (chips plus a search button),
 * the filtering itself, the saved filter choice per list and genre labels.
 */
open class LessonUtils {

    companion object {
        private const val HPE_FEATURE = "com.google.android.play.feature.HPE_EXPERIENCE"

        /** Filter key: every row. */
        private const val ALL = ""

        /** Filter key: every row, newest first. */
        private const val NEW = "new"

        /** Filter key: every row, most downloaded first. */
        private const val MOST_DOWNLOADED = "most_downloaded"

        /** The loop genres for the loops filter row, "new" first, then by clicks. */
        @JvmStatic
        var pendingGenres: MutableSet<String>? = null

        /** The lesson genres for the lessons filter row, "new" first, then by clicks. */
        @JvmStatic
        var genreOrder: MutableSet<String>? = null

        /** The lesson genres under the name the lesson screens use. */
        @JvmStatic
        val genres: MutableSet<String>?
            get() = genreOrder

        /** The kit genres for the kits filter row; set by the kit list. */
        @JvmStatic
        var filterTags: MutableSet<String>? = null

        /** Google Play Games on PC. */
        @JvmStatic
        fun hasHpeFeature(context: Context): Boolean =
            context.packageManager.hasSystemFeature(HPE_FEATURE)

        /** "hip_hop" becomes "Hip Hop"; null becomes "". */
        @JvmStatic
        fun formatGenreName(name: String?): String {
            if (name.isNullOrEmpty()) return ""
            return name.split('_', ' ').filter { it.isNotEmpty() }.joinToString(" ") { word ->
                word.substring(0, 1).uppercase(Locale.ROOT) + word.substring(1).lowercase(Locale.ROOT)
            }
        }

        private fun filterKey(settings: AppSettings, filterType: Int) =
            settings.keyPrefix + ".filter" + filterType

        /** Keeps the filter chosen in list [filterType] (0 kits, 1 lessons, 2 loops). */
        @JvmStatic
        fun saveFilterPreference(context: Context, filterType: Int, query: String) {
            val settings = AppSettings.getInstance(context)
            settings.preferences.edit().putString(filterKey(settings, filterType), query).apply()
        }

        /** The filter chosen last in list [filterType]; "" (all) when none was. */
        @JvmStatic
        fun getSelectedGenre(filterType: Int, context: Context): String {
            val settings = AppSettings.getInstance(context)
            return settings.preferences.getString(filterKey(settings, filterType), ALL) ?: ALL
        }

        @JvmStatic
        fun setSelectedGenre(context: Context, filterType: Int, genre: String) {
            saveFilterPreference(context, filterType, genre)
        }

        /**
         * Hands [onResult] the rows of [items] that the filter keeps: the placeholder rows (ids -1
         * and -2, e.g. the filter row itself) first, then, for a text search, the rows whose name
         * contains [query]; otherwise all rows ("" ), all rows newest first ("new"), all rows
         * most downloaded first ("most_downloaded") or the rows of genre [query].
         */
        @JvmStatic
        fun filterLessons(items: List<*>, query: String, onResult: OneArgCallback, isSearch: Boolean) {
            val placeholders = ArrayList<Any?>()
            val rows = ArrayList<Searchable>()
            for (item in items) {
                if (item is RecordItem && (item.id == -1 || item.id == -2)) {
                    placeholders.add(item)
                } else if (item is Searchable) {
                    rows.add(item)
                }
            }
            val kept: List<Searchable> = when {
                isSearch -> rows.filter { it.name?.contains(query, ignoreCase = true) == true }
                query == ALL -> rows
                query == NEW -> rows.sortedByDescending { (it as? RecordItem)?.date ?: "" }
                query == MOST_DOWNLOADED -> rows.sortedByDescending { (it as? RecordItem)?.count_click ?: 0 }
                else -> rows.filter { it.genre.equals(query, ignoreCase = true) }
            }
            val result = ArrayList<Any?>(placeholders)
            result.addAll(kept)
            onResult.invoke(result)
        }

        /** [filterLessons] under the name the lesson screens use. */
        @JvmStatic
        fun filterByGenre(items: List<*>, genre: String, onResult: OneArgCallback, isSearch: Boolean) {
            filterLessons(items, genre, onResult, isSearch)
        }

        /** Sets [genreOrder] from the lessons: "new", then the genres by their summed clicks. */
        @JvmStatic
        fun orderGenres(lessons: List<LessonDTO>) {
            val clicks = LinkedHashMap<String, Int>()
            for (lesson in lessons) {
                if (lesson.id == -1 || lesson.genre.isEmpty()) continue
                clicks[lesson.genre] = (clicks[lesson.genre] ?: 0) + lesson.count_click
            }
            val ordered = LinkedHashSet<String>()
            ordered.add(NEW)
            clicks.entries.sortedByDescending { it.value }.forEach { ordered.add(it.key) }
            genreOrder = ordered
        }

        /**
         * Fills the filter row [itemView] of a list: one chip per entry of [filterOptions] in the
         * "chips" group and a search button ("layoutFilterFind"). A chip or a search filters
         * [items] and hands the result to [onFilterClick] (a one-argument function gets the kept
         * rows, a no-argument one is only called). The filter saved for [filterViewType] is
         * applied once the row is laid out.
         */
        @JvmStatic
        fun createFilterLayout(
            context: Context,
            filterOptions: Collection<String>,
            onFilterClick: Function<*>,
            itemView: View,
            items: Any?,
            filterViewType: Int,
        ) {
            val chips = itemView.findViewById<LinearLayout>(R.id.chips) ?: return
            val find = itemView.findViewById<LinearLayout>(R.id.layoutFilterFind)
            @Suppress("UNCHECKED_CAST")
            val list = items as? MutableList<Any?>
            val onResult = OneArgCallback { result ->
                deliver(onFilterClick, result)
                true
            }
            val selected = getSelectedGenre(filterViewType, context)
            val inflater = LayoutInflater.from(context)
            chips.removeAllViews()
            for (option in filterOptions) {
                val chip = inflater.inflate(R.layout.filter_chip, chips, false) as LinearLayout
                chip.findViewById<TextView>(R.id.textFilter).text = filterLabel(context, option)
                chip.setBackgroundResource(if (option == selected) R.drawable.bt_filter_selected else R.drawable.bt_filter)
                chip.setOnClickListener(FilterClickListener(find, chips, chip, filterViewType, option, itemView, list, onResult))
                chips.addView(chip)
            }
            find?.setOnClickListener {
                val input = EditText(context)
                input.inputType = 1
                AlertDialog.Builder(context, R.style.CustomDialog)
                    .setTitle(R.string.record_find)
                    .setView(input)
                    .setPositiveButton(R.string.record_find, SearchClickListener(input, chips, itemView, list, onResult))
                    .setNegativeButton(R.string.dialog_cancel, DialogButtonListener(4))
                    .show()
            }
            if (list != null) {
                // Posted: the row is being created inside a layout pass of the list.
                itemView.post { filterLessons(list, selected, onResult, false) }
            }
        }

        private fun filterLabel(context: Context, option: String): String = when (option) {
            ALL -> context.getString(R.string.record_all)
            NEW -> context.getString(R.string.filter_new)
            MOST_DOWNLOADED -> context.getString(R.string.filter_most_downloaded)
            else -> formatGenreName(option)
        }

        @Suppress("UNCHECKED_CAST")
        private fun deliver(onFilterClick: Function<*>, result: Any?) {
            when (onFilterClick) {
                is Function1<*, *> -> (onFilterClick as Function1<Any?, Any?>).invoke(result)
                is Function0<*> -> onFilterClick.invoke()
            }
        }

        /** Rethrows the failure of a coroutine result (kotlin.Result.Failure); other values pass. */
        @JvmStatic
        fun throwIfFailed(result: Any?) {
            if (result == null || result.javaClass.name != "kotlin.Result\$Failure") return
            val field = result.javaClass.getDeclaredField("exception")
            field.isAccessible = true
            throw field.get(result) as Throwable
        }

        /** A new instance through the class's no-argument constructor. */
        @JvmStatic
        fun <T> createInstance(type: Class<T>): T = type.getDeclaredConstructor().newInstance()
    }
}
