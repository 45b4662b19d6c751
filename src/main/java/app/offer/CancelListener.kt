// Missing class of the win-back offer dialog, written from its caller (OfferDialogTask: back press or outside touch).
package app.offer

import android.content.DialogInterface

/** A cancelled offer dialog takes the close button's path. */
class CancelListener(val onDismiss: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // The dialog argument is ignored, so only the stored callback runs.
        onDismiss()
    }
}
