/*
 * Keeps AppOpenAdManager's flags and the banner's visibility in step with the app-open ad's
 * full-screen events. A show sets isShowingAd and hides the banner; a dismissal or a failed show
 * clears the ad and the flag, shows the banner again and asks the manager for a replacement.
 */
package ads

import app.actions.ActionRunnable
import android.app.Activity
import android.util.Log
import util.AdClickHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenAdCallback(val activity: Activity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        Log.e("XXX", "APP OPEN AD - dismissed fullscreen content.")
        // Clearing appOpenAd first matters: loadAd returns early while isAdAvailable() still sees
        // an ad loaded less than four hours ago.
        AppOpenAdManager.appOpenAd = null
        AppOpenAdManager.isShowingAd = false
        AppOpenAdManager.loadAd(activity)
        adState.BannerState.view?.alpha = 1f
        Thread(ActionRunnable(6)).start()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        Log.e("XXX", "APP OPEN AD - ${adError.message}")
        AppOpenAdManager.appOpenAd = null
        AppOpenAdManager.isShowingAd = false
        AppOpenAdManager.loadAd(activity)
        adState.BannerState.view?.alpha = 1f
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        Log.e("XXX", "APP OPEN AD - showed fullscreen content.")
        // Hide the banner while the app open ad covers the screen
        adState.BannerState.view?.alpha = 0f
        AppOpenAdManager.isShowingAd = true
    }

    override fun onAdClicked() {
        super.onAdClicked()
        AdClickHelper.onAdClicked(activity)
    }
}
