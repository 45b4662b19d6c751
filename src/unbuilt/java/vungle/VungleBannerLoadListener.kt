package vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import initialization.InitializationListener

/**
 * Despite its name, this listener creates and loads a rewarded ad.
 */
class VungleBannerLoadListener
/** Create a new load listener for a rewarded ad with [placementId], [adConfig] and [context].  */ (
    val adapter: VungleRewardedAd,
    val context: Context,
    val placementId: String,
    val adConfig: AdConfig,
    val userId: String?,
    val adMarkup: String
) : InitializationListener {
    /** When the Vungle SDK initializes successfully, create and load a rewarded ad.  */
    override fun onInitializeSuccess() {
        adapter.rewardedAd = RewardedAd(context, placementId, adConfig).also {
            it.adListener = adapter
        }
        // A null or empty user id is not forwarded to the rewarded ad.
        if (!TextUtils.isEmpty(userId)) {
            adapter.rewardedAd.setUserId(userId)
        }
        // The listener was attached in the also block, so load results reach the adapter.
        adapter.rewardedAd.load(adMarkup)
    }

    /**
     * When the Vungle SDK fails to initialize, fire `onFailure` to Google Mobile Ads SDK.
     *
     * @param error error from Vungle SDK
     */
    override fun onFailure(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        adapter.adLoadCallback.onFailure(error)
    }
}
