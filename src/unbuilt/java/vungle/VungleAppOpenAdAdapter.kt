/*
 * Supplies the app-open loader with the bid response and watermark taken from the mediation
 * configuration.
 */
package vungle

import appopen.AppOpenAdLoader
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig
import initialization.SdkInitializer

class VungleAppOpenAdAdapter(mediationAdLoadCallback: MediationAdLoadCallback<*, *>, vungleInitializer: SdkInitializer) :
    AppOpenAdLoader(mediationAdLoadCallback, vungleInitializer) {
    override fun getBidResponse2(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String {
        // Returned as given, with no check for empty.
        return mediationAppOpenAdConfiguration.bidResponse
    }

    override fun applyWatermark(adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {
        val watermark = mediationAppOpenAdConfiguration.watermark
        // An empty watermark leaves the ad config unchanged.
        if (watermark.isNotEmpty()) {
            adConfig.setWatermark(watermark)
        }
    }
}
