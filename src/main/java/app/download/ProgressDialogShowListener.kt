/*
 * Tints the download dialog's cancel button only once the dialog is shown, because an AlertDialog
 * has no button to fetch before then. A dialog without a negative button is left unchanged.
 */
package app.download

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import br.com.dalvelio.funkbrasil.R

/** The download dialog (app.lesson.ActionRunnable kind 28) once shown: its cancel button in the records screen's accent colour. */
class ProgressDialogShowListener(val dialog: ProgressDialog, val context: Context) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(context, R.color.records_accent))
    }
}
