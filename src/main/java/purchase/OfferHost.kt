// Missing type of the win-back offer dialog, written from its caller (app.offer.OfferDialogTask); nothing in the app implements it yet.
package purchase

import android.content.Context
import android.widget.TextView

/** What shows the win-back offer: its context, and the filling of one plan card. */
interface OfferHost {
    /**
     * A read-only property, so each host supplies its own Context, for example an Activity
     * returning itself.
     */
    val context: Context

    /**
     * Fills one plan card: [price] is the plan's store price text and [priceMicros] its amount;
     * [numMo], [totalPrice] and [planName] are the card's views. With [basePriceMicros] (the
     * other plan's amount) the card also shows its discount in [numOff].
     */
    fun bindPlan(
        price: String,
        priceMicros: Long,
        numMo: TextView,
        totalPrice: TextView,
        planName: TextView,
        numOff: TextView?,
        basePriceMicros: Long?
    )
}
