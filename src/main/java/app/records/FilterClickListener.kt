/*
 * Handles a press on a lesson filter button. It sets the previous button and every child of the
 * button group to the plain background, then highlights the chosen button. It saves the filter
 * choice for the context, then filters the items by the query and hands the result to onResult.
 */
package app.records

import android.view.View
import android.widget.LinearLayout
import app.functions.OneArgCallback
import app.lessons.util.LessonUtils
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.records.Searchable

class FilterClickListener(
    val previousButton: LinearLayout,
    val buttonGroup: LinearLayout?,
    val selectedButton: LinearLayout,
    val filterType: Int,
    val query: String,
    val view: View,
    val items: List<Any?>?,
    val onResult: OneArgCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        previousButton.setBackgroundResource(R.drawable.bt_filter)
        // buttonGroup is nullable but required here; if it is null, the press throws before
        // anything is saved or filtered.
        val container = buttonGroup!!
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) ?: throw IndexOutOfBoundsException()).setBackgroundResource(R.drawable.bt_filter)
        }
        // This runs after the loop, so the chosen button keeps its highlight even when it is one
        // of the group's children.
        selectedButton.setBackgroundResource(R.drawable.bt_filter_selected)
        val context = view.context
        LessonUtils.saveFilterPreference(context, filterType, query)
        LessonUtils.filterLessons(items as MutableList<Searchable>, query, onResult, false)
    }
}
