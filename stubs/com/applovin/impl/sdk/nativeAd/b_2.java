// Stand-in for the AppLovin SDK (com.applovin): decompiled internal nativeAd.b_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.impl.sdk.nativeAd;

public class b_2 {
    public static void e(b_2 loader, AppLovinNativeAdImpl ad) {
    }
}
