// Missing class of the premium screen, written from its caller (PremiumVersionActivity: 0 close, 1 monthly, 2 annual) and the pad screen's handling of the result (BillingCallbacks type 1: 1000 buys the monthly plan, 2000 the longer plan).
package offer

import android.app.Activity
import android.view.View
import com.ralvaria.kolb_general.premiumversion.PremiumVersionActivity

/**
 * The premium screen's buttons: 0 closes it; 1 and 2 close it with the plan chosen (monthly
 * 1000, annual 2000), which the pad screen then buys.
 */
class OfferClickListener(val activity: PremiumVersionActivity, val button: Int) : View.OnClickListener {
    /**
     * Each tap sets a result code and then closes the screen: RESULT_CANCELED for button 0, 1000
     * for button 1, and 2000 for any other button number, not only 2.
     */
    override fun onClick(v: View) {
        when (button) {
            0 -> activity.setResult(Activity.RESULT_CANCELED)
            1 -> activity.setResult(RESULT_BUY_MONTHLY)
            else -> activity.setResult(RESULT_BUY_ANNUAL)
        }
        // finish runs after setResult for every button, so the code is in place when the calling
        // screen receives it.
        activity.finish()
    }

    companion object {
        const val RESULT_BUY_MONTHLY = 1000
        const val RESULT_BUY_ANNUAL = 2000
    }
}
