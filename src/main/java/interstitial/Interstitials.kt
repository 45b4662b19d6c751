/*
 * Gives Kotlin callers an Activity extension that passes the same activity and action straight to
 * InterstitialState.
 */
@file:JvmName("Interstitials")

package interstitial

import android.app.Activity
import adState.InterstitialState

/** Shows the interstitial (or, when none is loaded, the backfill one) and then runs [action]. */
fun Activity.showInterstitialOnFail(action: () -> Any?) {
    InterstitialState.showInterstitialOnFail(this, action)
}
