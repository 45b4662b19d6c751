/*
 * Routes full-screen ad events for three cases chosen by actionKind: the regular interstitial (0),
 * the backfill interstitial (1), and any other kind, which forwards to a mediation listener. The
 * regular case keeps isShowing, the ad and isLoading in adState.InterstitialState in step and
 * loads a replacement through InterstitialLoadCallback(0). The backfill case updates fields of c_2
 * and calls c_2.t. The caller's Callback runs after a dismissal in both of the first two cases,
 * but after a failed show only in the regular case.
 */
package ads

import app.actions.ActionRunnable
import android.app.Activity
import android.util.Log
import callbacks.Callback
import util.AdClickHelper
import com.bumptech.glide.c_2
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import app.pads.ui.AppSettings

// actionKind: 0 = interstitial, 1 = backfill interstitial, 2 = mediation adapter
class FullScreenAdCallback private constructor(val actionKind: Int, payload1: Any, payload2: Any) : FullScreenContentCallback() {
    /**
     * yourActivity is the Activity for kinds 0 and 1 but the AbstractAdViewAdapter in the
     * mediation case; callback is likewise a Callback or a MediationInterstitialListener.
     */
    val yourActivity = payload1
    val callback = payload2

    /**
     * Callers pass 0 or 1 here; any other kind sends the events to the else branches, whose casts
     * expect an adapter and a listener.
     */
    constructor(yourActivity: Activity, callback: Callback, actionKind: Int) : this(actionKind, yourActivity, callback)
    constructor(adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) : this(2, adapter, listener)

    override fun onAdDismissedFullScreenContent() {
        when (actionKind) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                adState.InterstitialState.isShowing = false
                adState.InterstitialState.interstitialAd = null
                Log.e("ADS XXX", "INTERSTITIAL - onAdDismissedFullScreenContent")

                if (!AppSettings.getInstance(yourActivity as Activity).isAdFree()) {
                    // The ad was just set to null, so this only skips a load when no unit id is
                    // set or a load is already running; InterstitialLoadCallback(0) clears
                    // isLoading again on success or failure.
                    if (adState.InterstitialState.adUnitId != "" && adState.InterstitialState.interstitialAd == null && !adState.InterstitialState.isLoading) {
                        adState.InterstitialState.isLoading = true
                        InterstitialAd.load(yourActivity, adState.InterstitialState.adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(0))
                    }
                }

                (callback as Callback).invoke()
                Thread(ActionRunnable(6)).start()
            }
            1 -> {
                super.onAdDismissedFullScreenContent()
                c_2.e = false
                c_2.b = null
                Log.e("ADS XXX", "BACKFILL - onAdDismissedFullScreenContent")
                c_2.t(yourActivity as Activity)

                // Only a dismissal sets backfillPending; a failed backfill show leaves it and the
                // callback untouched.
                adState.InterstitialState.backfillPending = true
                (callback as Callback).invoke()
            }
            else -> (callback as MediationInterstitialListener).onAdClosed(yourActivity as AbstractAdViewAdapter)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (actionKind) {
            0 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                adState.InterstitialState.isShowing = false
                Log.e("ADS XXX", "INTERSTITIAL - onAdFailedToShowFullScreenContent")
                adState.InterstitialState.interstitialAd = null

                if (!AppSettings.getInstance(yourActivity as Activity).isAdFree()) {
                    if (adState.InterstitialState.adUnitId != "" && adState.InterstitialState.interstitialAd == null && !adState.InterstitialState.isLoading) {
                        adState.InterstitialState.isLoading = true
                        InterstitialAd.load(yourActivity, adState.InterstitialState.adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(0))
                    }
                }

                (callback as Callback).invoke()
            }
            // Unlike kind 0, the backfill case runs no callback after a failed show, and the
            // mediation case below only calls super.
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                c_2.e = false
                Log.e("ADS XXX", "BACKFILL - onAdFailedToShowFullScreenContent")
                c_2.b = null
                c_2.t(yourActivity as Activity)
            }
            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (actionKind) {
            0 -> {
                super.onAdShowedFullScreenContent()
                adState.InterstitialState.isShowing = true
            }
            1 -> {
                super.onAdShowedFullScreenContent()
                // This flag is set back to false by both a dismissal and a failed show, and
                // RewardCallback toggles it the same way.
                c_2.e = true
            }
            else -> (callback as MediationInterstitialListener).onAdOpened(yourActivity as AbstractAdViewAdapter)
        }
    }

    override fun onAdClicked() {
        when (actionKind) {
            0 -> {
                super.onAdClicked()
                AdClickHelper.onAdClicked(yourActivity as Activity)
            }
            1 -> {
                super.onAdClicked()
                AdClickHelper.onAdClicked(yourActivity as Activity)
            }
            else -> super.onAdClicked()
        }
    }
}
