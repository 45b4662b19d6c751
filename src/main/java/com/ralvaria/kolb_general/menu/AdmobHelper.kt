// Missing class of the app menu, written from its caller (MenuActivity: AdmobHelper.requestGoogleAdConsentInit(applicationContext) off the main thread).
package com.ralvaria.kolb_general.menu

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform

object AdmobHelper {
    /**
     * Starts the ads SDK (a second start does nothing) when the stored consent allows ads. Only
     * reads the consent state: asking for it (and showing the form) needs an activity and is done at
     * startup (ads.ConsentTask).
     */
    @JvmStatic
    fun requestGoogleAdConsentInit(context: Context) {
        val consent = UserMessagingPlatform.getConsentInformation(context)
        // Without consent that allows ads nothing is started and nothing here retries; a later
        // call starts the SDK once consent is stored.
        if (consent.canRequestAds()) {
            MobileAds.initialize(context)
        }
    }
}
