/*
 * Loads a RecordsFragment's recordings, then shows them, in two steps picked by the type code.
 * Type 0 fills the fragment's records list and posts a type 1 runnable to the UI thread. Type 1
 * draws the editable or playable list and shows a no-songs message when the list is empty.
 */
package app.records

import android.app.Activity
import android.view.View
import android.widget.TextView
import br.com.dalvelio.funkbrasil.R

class RecordsLoaderRunnable(private val obj: RecordsFragment, private val loadingText: TextView, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                try {
                    // If listing fails, records keeps whatever it held before, and the display
                    // step still runs.
                    obj.records = RecordingManager.listRecordings(obj.requireContext())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val activity: Activity? = obj.activity
                // A detached fragment has no activity, so the display step is dropped.
                if (activity != null) {
                    activity.runOnUiThread(RecordsLoaderRunnable(obj, loadingText, 1))
                }
            }
            else -> {
                try {
                    if (obj.editing) {
                        obj.showRecords()
                    } else {
                        obj.showPlayableRecords()
                    }
                    if (obj.records.size == 0) {
                        loadingText.visibility = View.VISIBLE
                        loadingText.text = obj.getString(R.string.no_songs)
                    }
                } catch (e: Exception) {
                } catch (e: Error) {
                }
            }
        }
    }
}
