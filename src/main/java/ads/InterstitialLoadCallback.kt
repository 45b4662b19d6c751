/*
 * Receives the result of an interstitial load and stores the ad where its show path expects it:
 * type 0 fills adState.InterstitialState, and any other type fills c_2.b. Both outcomes clear the
 * matching in-progress flag, so a later attempt is not blocked.
 */
package ads

import android.util.Log
import com.bumptech.glide.c_2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Date

// type 0 loads the regular interstitial, any other value the backfill interstitial
class InterstitialLoadCallback(val type: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        when (type) {
            0 -> {
                super.onAdLoaded(ad)
                // FullScreenAdCallback only starts a reload while isLoading is false, so clearing
                // it here and on failure lets the next dismissal request another ad.
                adState.InterstitialState.isLoading = false
                adState.InterstitialState.interstitialAd = ad
                Date().time
                Log.e("ADS XXX", "INTERSTITIAL - onAdLoaded LOW: ${adState.InterstitialState.adUnitId}")
            }
            else -> {
                super.onAdLoaded(ad)
                Log.e("ADS XXX", "BACKFILL - onAdLoaded")
                c_2.b = ad

                c_2.f = false
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (type) {
            0 -> {
                super.onAdFailedToLoad(error)
                Log.e("ADS XXX", "INTERSTITIAL - onAdFailedToLoad: ${adState.InterstitialState.adUnitId}")
                adState.InterstitialState.isLoading = false
            }
            else -> {
                super.onAdFailedToLoad(error)
                Log.e("ADS XXX", "BACKFILL - onAdFailedToLoad")
                c_2.f = false
            }
        }
    }
}
