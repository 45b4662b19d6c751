/*
 * Waits for SDK initialization, then creates and loads a native ad on the adapter, or forwards the
 * error to the adapter's load callback. The init block keeps the constructor values in fields for
 * use in these callbacks.
 */
package vungle

import adviews.AdMediaView
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.NativeAd
import initialization.InitializationListener

class VungleInitListener(adapter: VungleNativeAd, context: Context, placementId: String, adOptionsPosition: Int, watermark: String?) : InitializationListener {
    val adapter: VungleNativeAd
    val context: Context
    val placementId: String
    val adOptionsPosition: Int
    val watermark: String?

    // If initialization succeeds, this method will be invoked.
    override fun onInitializeSuccess() {
        // Create and load the native ad.
        adapter.nativeAd = NativeAd(context, placementId)
        // Options position and listener are set before load, so load events reach the adapter.
        adapter.nativeAd.setAdOptionsPosition(adOptionsPosition)
        adapter.nativeAd.setAdListener(adapter)
        adapter.mediaView = AdMediaView(context)
        // isEmpty treats null and empty alike, so either leaves the watermark unset.
        if (!TextUtils.isEmpty(watermark)) {
            adapter.nativeAd.getAdConfig().setWatermark(watermark)
        }
        adapter.nativeAd.load(adapter.adMarkup)
    }

    // If initialization fails, this method will be invoked.
    override fun onFailure(error: AdError) {
        // The error is logged and then passed on unchanged.
        Log.d(VungleMediationAdapter.TAG, error.toString())
        adapter.adLoadCallback.onFailure(error)
    }

    init {
        this.adapter = adapter
        this.context = context
        this.placementId = placementId
        this.adOptionsPosition = adOptionsPosition
        this.watermark = watermark
    }
}
