/*
 * Performs one action on the record at position in the adapter's data. Mode 0 deletes the record,
 * reloads the list and posts a UI update. Mode 1 shows a yes/no dialog whose yes button deletes
 * the record through RecordConfirmListener, and mode 2 shows a rename dialog prefilled with the
 * current name. The mode is fixed by which constructor is called, and the three constructors
 * differ only in parameter order. Each branch catches and prints any exception, so a failure is
 * only logged.
 */
package app.records

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import app.utils.DialogUtils
import br.com.dalvelio.funkbrasil.R

class RecordingActionTask : Runnable {
    // 0: delete the record and reload, 1: ask to confirm deletion, 2: ask for a new name
    val mode: Int
    val adapter: RecordListAdapter
    val fragment: RecordsFragment
    val position: Int

    override fun run() {
        when (mode) {
            0 -> try {
                // adapter.data is cast to an Array<String> of record names; an out-of-range
                // position throws and is caught below.
                RecordsFragment.deleteRecord(fragment, (adapter.data as Array<String>)[position])
                fragment.loadRecords()
                val currentActivity = fragment.activity
                // When the fragment is detached, activity is null and the UI update is skipped,
                // though the record is already deleted and reloaded.
                if (currentActivity != null) {
                    currentActivity.runOnUiThread(UiUpdateRunnable(fragment, 4))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            1 -> try {
                val recordListAdapter = adapter
                val context: Context? = recordListAdapter.context
                // Without a context no dialog can be built, so nothing happens.
                if (context != null) {
                    val message =
                        context.resources.getString(R.string.record_recording_delete_message)
                    val yesText = context.resources.getString(R.string.dialog_yes)
                    val noText = context.resources.getString(R.string.dialog_no)
                    val create = AlertDialog.Builder(context, R.style.CustomDialog).create()
                    create.setTitle(R.string.app_name)
                    create.setMessage(message)
                    create.setIcon(R.mipmap.ic_launcher)
                    // -1 and -2 are the DialogInterface positive and negative button ids.
                    create.setButton(
                        -1,
                        yesText,
                        RecordConfirmListener(fragment, recordListAdapter, position)
                    )
                    create.setButton(-2, noText, DialogButtonListener(2))
                    // requireActivity throws if the fragment is detached; the catch below absorbs
                    // that.
                    DialogUtils.showDialogSafely(create, fragment.requireActivity())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            else -> try {
                val recordListAdapter = adapter
                val context: Context? = recordListAdapter.context
                if (context != null) {
                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(context, R.style.CustomDialog)
                    builder.setTitle(R.string.record_new_name)
                    val editText = EditText(context)
                    // The field starts with the current name at position, so the user edits it
                    // rather than retyping it.
                    editText.setText((recordListAdapter.data as Array<String>)[position])
                    editText.setInputType(InputType.TYPE_CLASS_TEXT)
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    // Margins are raw pixels, not dp: 32 on the left and right, none on the top
                    // and bottom.
                    layoutParams.setMargins(32, 0, 32, 0)
                    val frameLayout = FrameLayout(context)
                    frameLayout.addView(editText, layoutParams)
                    builder.setView(frameLayout)
                    // The listener gets this same EditText so it can read the new name when OK is
                    // pressed.
                    builder.setPositiveButton(
                        R.string.dialog_ok,
                        RenameRecordListener(editText, adapter, position, fragment)
                    )
                    builder.setNegativeButton(R.string.dialog_cancel, DialogButtonListener(3))
                    DialogUtils.showDialogSafely(builder.create(), fragment.requireActivity())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Argument order (fragment, adapter, position) selects mode 0, delete; the parameter named
     * mode is the adapter.
     */
    constructor(fragment: RecordsFragment, mode: RecordListAdapter, position: Int) {
        this.mode = 0
        adapter = mode
        this.fragment = fragment
        this.position = position
    }

    /**
     * Argument order (adapter, position, fragment) selects mode 2, rename.
     */
    constructor(mode: RecordListAdapter, position: Int, fragment: RecordsFragment) {
        this.mode = 2
        adapter = mode
        this.fragment = fragment
        this.position = position
    }

    /**
     * Argument order (adapter, fragment, position) selects mode 1, confirm deletion.
     */
    constructor(adapter: RecordListAdapter, fragment: RecordsFragment, position: Int) {
        this.mode = 1
        this.adapter = adapter
        this.fragment = fragment
        this.position = position
    }
}
