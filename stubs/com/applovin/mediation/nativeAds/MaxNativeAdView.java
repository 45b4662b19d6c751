// Stand-in for the AppLovin SDK (com.applovin): decompiled internal MaxNativeAdView, only the members the app calls (no-ops).
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView {
    /** Click on a native-ad view. */
    public static void b(MaxNativeAd ad, android.view.View view) {}
}
