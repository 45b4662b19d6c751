/*
 * Load listener for the app-open ad. On success it stores the ad, and the moment it arrived, in
 * AppOpenAdManager's shared fields. On failure it only logs the error, leaving any earlier ad in
 * place. Both paths clear the loading flag.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/** Keeps the loaded app-open ad and its load time in [AppOpenAdManager]. */
class AppOpenLoadCallback : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        AppOpenAdManager.appOpenAd = ad
        // The load time is kept in epoch milliseconds next to the ad.
        AppOpenAdManager.loadTime = Date().time
        AppOpenAdManager.isLoading = false
        Log.e("XXX", "APP OPEN AD - loaded")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AppOpenAdManager.isLoading = false
        Log.e("XXX", "APP OPEN AD - failed to load: ${error.message}")
    }
}
