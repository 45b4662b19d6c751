/*
 * Routes a dialog button press to one of several actions chosen by kind, casting target and
 * argument to the types that action needs. Kind 0 shows a task's manager on an activity. Kinds 1
 * and 3 filter a song list by the typed query and show the matches. Kind 2 dismisses a progress
 * dialog and reports cancellation, kind 4 starts a background job with a trimmed name, and any
 * other kind starts an export on a new thread. If target and argument are not the types that kind
 * expects, the cast throws ClassCastException.
 */
package app.records

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import app.lesson.ActionFunction
import app.kit.DispatchRunnable
import app.download.TaskState
import app.imports.ImportAdapter
import app.imports.ImportItemClickListener
import app.kits.support.ExportTask
import app.kits.support.Kit
import app.kits.support.KitsFragment
import app.kits.support.PersistedState
import app.serial.MultiCaseFunction
import app.util.DelayedClick
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.edit.ImportActivity
import com.applovin.impl.y8_2
import java.util.Collections
import java.util.Locale

/**
 * The meaning of target and argument depends on kind; for example, kind 2 needs a ProgressDialog
 * and an ActionFunction, and kind 4 needs a KitsFragment and an EditText.
 */
class DialogClickHandler(
    val kind: Int, 
    val target: Any, 
    val argument: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val task = target as Mp3RecordTask
                val activity = argument as MainActivity
                task.manager.show(activity)
            }
            1 -> {
                val editText = target as EditText
                val fragment = argument as SongsFragment
                val searchQuery = editText.text.toString()
                // With an empty query, fragment.results is left as it was and the dialog is only
                // cancelled.
                if (searchQuery != "") {
                    fragment.results = ArrayList()
                    val songList = fragment.allSongs
                    if (songList != null && songList.size > 0) {
                        // Both sides are upper-cased with the default locale, so matching ignores
                        // case. A song matches first on a title substring, and otherwise on an
                        // artist substring, unless the whole artist equals the unknown-artist
                        // label; e.g. query "ab" matches title "Abc".
                        val inputUpper = searchQuery.uppercase(Locale.getDefault())
                        for (song in fragment.allSongs!!) {
                            val title = song.title.uppercase(Locale.getDefault())
                            val artistUpper = song.artist.uppercase(Locale.getDefault())
                            when {
                                title.contains(inputUpper) -> fragment.results.add(song)
                                artistUpper.contains(inputUpper) && !artistUpper.equals(fragment.getString(R.string.record_unknown_artist), ignoreCase = true) -> fragment.results.add(song)
                            }
                        }
                        // Sorting only happens when there were songs to scan.
                        Collections.sort(fragment.results, ButtonOrderComparator(MultiCaseFunction(2), 0))
                    }
                    // When nothing matched, a task is posted to the main looper instead of showing
                    // an empty result list.
                    if (fragment.results.size == 0) {
                        Handler(Looper.getMainLooper()).post(FindSongDialogTask(fragment, 1))
                    } else {
                        fragment.showResults()
                    }
                }
                dialog.cancel()
            }
            2 -> {
                val progressDialog = target as ProgressDialog
                val callback = argument as ActionFunction
                // After dismiss, isShowing is false, so repeated presses report Canceled at most
                // once for each time the dialog is shown.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                    callback.invoke(TaskState.Canceled)
                }
            }
            3 -> {
                val activity = target as ImportActivity
                val editText = argument as EditText
                ImportActivity.mode
                val searchQuery = editText.text.toString()
                if (searchQuery != "") {
                    activity.filtered = ArrayList()
                    if (activity.items != null && activity.items.size > 0) {
                        val inputUpper = searchQuery.uppercase(Locale.getDefault())
                        for (song in activity.items) {
                            val titleUpper = song.title.uppercase(Locale.getDefault())
                            val artistUpper = song.title.uppercase(Locale.getDefault())
                            when {
                                titleUpper.contains(inputUpper) -> activity.filtered.add(song)
                                artistUpper.contains(inputUpper) && !artistUpper.equals(activity.getString(R.string.record_unknown_artist), ignoreCase = true) -> activity.filtered.add(song)
                            }
                        }
                        Collections.sort(activity.filtered, y8_2(3))
                    }
                    // A PersistedState entry is always placed at index 0, ahead of the sorted
                    // matches.
                    activity.filtered.add(0, PersistedState())
                    if (activity.filtered.size == 0) {
                        activity.runOnUiThread(DispatchRunnable(activity, 4))
                        activity.filtered.clear()
                        activity.filtered.addAll(activity.items)
                    }
                } else {
                    // An empty query restores the full item list.
                    activity.filtered.clear()
                    activity.filtered.addAll(activity.items)
                }
                // A new adapter and click listener are set on every press, so the list view
                // reflects the new filtered list.
                activity.listView.adapter = ImportAdapter(activity, activity, activity.filtered)
                activity.listView.onItemClickListener = ImportItemClickListener(activity, 1)
                dialog.cancel()
            }
            4 -> {
                val fragment = target as KitsFragment
                // The trim predicate strips every leading and trailing char with a code at or
                // below a space, control characters included.
                val input = (argument as EditText).text.toString().trim { it <= ' ' }
                if (input != "") {
                    // Names are capped at 20 chars; e.g. a 25-char name keeps only indices 0 to
                    // 19.
                    val sanitizedInput = if (input.length > 20) input.substring(0, 20) else input
                    // The job runs on its own thread, so the dialog callback returns at once.
                    Thread(DelayedClick(18, fragment, sanitizedInput)).start()
                }
                dialog.dismiss()
            }
            else -> {
                // Every kind that is not 0 to 4, including negative values, ends up here.
                val adapter = target as RowAdapter
                Thread(ExportTask(adapter, argument as Kit, 1)).start()
            }
        }
    }
}
