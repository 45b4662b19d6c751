/*
 * Handles a rewarded ad's full-screen events: a show sets c_2.e, while a dismissal or a failed
 * show clears c_2.e and c_2.a_5 and calls c_2.t with the activity. Only a dismissal can run
 * onFinish and start ActionRunnable(6); a failed show does neither.
 */
package ads

import app.actions.ActionRunnable
import android.app.Activity
import android.util.Log
import callbacks.Callback
import util.AdClickHelper
import com.bumptech.glide.c_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardCallback(
    val yourActivity: Activity,
    val rewardState: RewardEarned,
    val onFinish: Callback
) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        Log.e("xxx", "REWARD onAdDismissedFullScreenContent")
        c_2.e = false
        // Run the finish callback only when the reward was earned
        if (rewardState.a) {
            Log.e("xxx", "REWARD  onFinish.invoke()")
            onFinish.invoke()
        }
        c_2.a_5 = null
        Thread(ActionRunnable(6)).start()
        c_2.t(yourActivity)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        c_2.e = false
        c_2.a_5 = null
        c_2.t(yourActivity)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        c_2.e = true
    }

    override fun onAdClicked() {
        super.onAdClicked()
        AdClickHelper.onAdClicked(yourActivity)
    }
}
