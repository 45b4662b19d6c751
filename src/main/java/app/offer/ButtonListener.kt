// Missing class of the win-back offer dialog, written from its caller (OfferDialogTask: continue button 0, wider clickable area 1).
package app.offer

import android.app.Dialog
import android.view.View

/** Continue on the offer: the dialog closes, then the upgrade runs. [source] tells the button (0) from the wider area (1). */
class ButtonListener(val dialog: Dialog, val onUpgrade: () -> Unit, val source: Int) : View.OnClickListener {
    /**
     * source is kept, but it doesn't change what a click does.
     */
    override fun onClick(v: View) {
        // The dialog closes before onUpgrade runs, so the upgrade never opens over the offer.
        dialog.dismiss()
        onUpgrade()
    }
}
