// Missing class of the kit customizer's sticker sheet, written from its caller (app.pedals.model.PadClickListener kind 2).
package premium

import br.com.dalvelio.pads.MainActivity

/**
 * Where a locked feature sends a user who is not premium: the pad screen ([mainActivity], set
 * while it exists) shows its premium offer.
 */
object PremiumAccessManager {
    @JvmField
    var mainActivity: MainActivity? = null
}
