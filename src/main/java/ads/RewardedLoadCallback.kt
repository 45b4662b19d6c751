/*
 * Stores a loaded rewarded ad in c_2.a_5, the field RewardCallback clears after a dismissal or a
 * failed show, and clears c_2.g whether the load succeeds or fails; a failure only logs, with
 * c_2.c in the message.
 */
package ads

import android.util.Log
import com.bumptech.glide.c_2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.e("ADS XXX", "REWARDED - onAdFailedToLoad: ${c_2.c}")
        c_2.g = false
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        super.onAdLoaded(rewardedAd)
        c_2.a_5 = rewardedAd
        Log.e("ADS XXX", "REWARDED - onAdLoaded: ${c_2.c}")
        c_2.g = false
    }
}
