/*
 * Handles the OK press of a free-text lesson search dialog. For non-empty text, it clears the
 * highlight of every filter button and highlights the find button. It then filters the items by
 * the trimmed text and passes the result to onResult. The dialog is dismissed in every case.
 */
package app.records

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.functions.OneArgCallback
import app.lessons.util.LessonUtils
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.records.Searchable

class SearchClickListener(
    val searchInput: EditText,
    val filterGroup: LinearLayout,
    val rootView: View,
    val items: List<Any?>?,
    val onResult: OneArgCallback
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val text = searchInput.text.toString()
        // The emptiness check uses the untrimmed text, so input of only spaces passes it and
        // filters with an empty string.
        if (text != "") {
            val container = filterGroup
            for (i in 0 until container.childCount) {
                (container.getChildAt(i) ?: throw IndexOutOfBoundsException()).setBackgroundResource(R.drawable.bt_filter)
            }
            // rootView must contain layoutFilterFind, since the result is used without a null
            // check.
            rootView.findViewById<LinearLayout>(R.id.layoutFilterFind).setBackgroundResource(R.drawable.bt_filter_selected)
            LessonUtils.filterLessons(items as MutableList<Searchable>, text.trim(), onResult, true)
        }
        dialog.dismiss()
    }
}
