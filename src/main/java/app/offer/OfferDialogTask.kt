/*
 * Builds and shows an upgrade-offer dialog when run. It picks one of four layouts from
 * AdClickHelper.variant, sets the offer text and lets the host fill two plan rows, then connects
 * the close and continue controls to the dismiss and upgrade callbacks. Variant 3 also rewrites
 * the offer, info and button texts with month-based plurals. Any exception while building the
 * dialog is logged and handled as a dismissal, so onDismiss still runs when nothing is shown.
 */
package app.offer

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pedals.model.ClickActionListener
import app.util.WindowUtils
import br.com.dalvelio.funkbrasil.R
import util.AdClickHelper
import purchase.OfferHost

/**
 * months may be null; null skips every month-based text and pushes variant 3 down to variant 0.
 * priceOne is also passed as the reference price when plan two is bound.
 */
class OfferDialogTask(
    val host: OfferHost,
    val months: Int?,
    val planOne: String,
    val priceOne: Long,
    val planTwo: String,
    val priceTwo: Long,
    val onDismiss: () -> Unit,
    val onUpgrade: () -> Unit,
) : Runnable {

    override fun run() {
        try {
            // Declared var because the check below may lower the variant to 0.
            var variant = AdClickHelper.variant
            val context = host.context
            val dialog = Dialog(context)
            WindowUtils.setEdgeToEdge(dialog.window)
            // the month-offer layout needs a month count and a non-premium user
            variant = when {
                // Example: variant 3 for a premium user, or with months null, becomes 0 and gets
                // win_back_modal_two instead of win_back_modal_four.
                variant == 3L && (AdClickHelper.isPremium || months == null) -> 0L
                else -> variant
            }
            // Unknown variants get the same layout as variant 1.
            val layout = when (variant) {
                0L -> R.layout.win_back_modal_two
                1L -> R.layout.win_back_modal
                2L -> R.layout.win_back_modal_three
                3L -> R.layout.win_back_modal_four
                else -> R.layout.win_back_modal
            }
            dialog.setContentView(layout)

            // If the dialog has no window, the !! throws, and the catch below calls onDismiss.
            val window = dialog.window!!
            // A colour value of 0 is fully transparent, so only the layout's own drawing shows
            // behind the content.
            window.setBackgroundDrawable(ColorDrawable(0))

            // findViewById returns null when the chosen layout lacks an id; using such a view
            // throws, and the catch handles it as a dismissal.
            val continueBtn = dialog.findViewById<ConstraintLayout>(R.id.btnContinue)
            val closeBtn = dialog.findViewById<ConstraintLayout>(R.id.closeExtra)
            val clickableArea = dialog.findViewById<ConstraintLayout>(R.id.clickableArea)
            val offerText = dialog.findViewById<TextView>(R.id.text_offer)

            // This generic month text is overwritten further down for variant 3 when months is
            // set.
            if (!AdClickHelper.isPremium && months != null) {
                offerText.text =
                    String.format(context.getString(R.string.dialog_months_offer), months)
            }

            // bind plan one
            host.bindPlan(
                planOne,
                priceOne,
                dialog.findViewById(R.id.numMo),
                dialog.findViewById(R.id.totalPrice),
                dialog.findViewById(R.id.planName),
                null,
                null
            )

            // bind plan two, with the discount measured against plan one
            host.bindPlan(
                planTwo,
                priceTwo,
                dialog.findViewById(R.id.numMo2),
                dialog.findViewById(R.id.totalPrice2),
                dialog.findViewById(R.id.planName2),
                dialog.findViewById(R.id.numOff),
                priceOne
            )

            if (variant == 3L) {
                val offerTextInfo =
                    dialog.findViewById<TextView>(R.id.text_offer_info)
                val textBtnContinue =
                    dialog.findViewById<TextView>(R.id.text_btn_continue)
                // Example: months = 3 makes each getQuantityString call pick the plural form for 3
                // and format 3 into it. The info text also receives planOne as its second format
                // argument.
                if (months != null) {
                    offerText.text = context.resources.getQuantityString(
                        R.plurals.premium_version_unique_offer_months_for,
                        months,
                        months
                    )
                    offerTextInfo.text = context.resources.getQuantityString(
                        R.plurals.premium_version_discount_valid_for_months_then_price,
                        months,
                        months,
                        planOne
                    )
                    textBtnContinue.text = context.resources.getQuantityString(
                        R.plurals.premium_version_start_months_at_discount,
                        months,
                        months
                    )
                }
            }


            // close actions
            closeBtn.setOnClickListener(ClickActionListener(1, dialog, onDismiss))
            // Cancelling with back or an outside touch also reports onDismiss, the same as the
            // close button.
            dialog.setOnCancelListener(CancelListener(onDismiss))

            // continue actions
            continueBtn.setOnClickListener(ButtonListener(dialog, onUpgrade, 0))
            // The button and the wider clickable area both hand onUpgrade to ButtonListener,
            // tagged 0 and 1 so each source stays distinct.
            clickableArea.setOnClickListener(ButtonListener(dialog, onUpgrade, 1))

            dialog.show()
        } catch (e: Exception) {
            Log.e("xxx", "showModal: " + e.message)
            // The caller's flow goes on as if the user had closed the dialog.
            onDismiss()
        }
    }
}
