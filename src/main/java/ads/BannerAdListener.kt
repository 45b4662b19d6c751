/*
 * Listens to a banner ad's events, hiding the banner while an app-open ad covers the screen and
 * calling onLoaded once, on the first successful load; failures are only logged, and clicks go to
 * AdClickHelper.
 */
package ads

import android.app.Activity
import android.util.Log
import util.AdClickHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.kit.MainActivityTask

class BannerAdListener(
    val adUnitId: String,
    val onLoaded: MainActivityTask,
    val activity: Activity
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.e("ADS XXX", "BANNER - onAdLoaded LOW: $adUnitId")
        if (AppOpenAdManager.isShowingAd) {
            adState.BannerState.view?.alpha = 0f
        } else {
            // On the first load isLoaded is still false, so alpha is left alone here; later loads
            // set it back to 1.
            if (adState.BannerState.isLoaded) adState.BannerState.view?.alpha = 1f
        }
        // Only the first successful load triggers the callback
        if (!adState.BannerState.isLoaded) {
            adState.BannerState.isLoaded = true
            onLoaded.invoke()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.e("ADS XXX", "BANNER - onAdFailedToLoad: $adUnitId")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        AdClickHelper.onAdClicked(activity)
    }
}
