// Stand-in for Google Mobile Ads (play-services-ads): MobileAds (SDK initialisation).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        // Only sets a flag; the real SDK starts initialising in the background.
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }
}
