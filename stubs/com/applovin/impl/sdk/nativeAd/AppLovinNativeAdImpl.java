// Stand-in for the AppLovin SDK (com.applovin): decompiled internal AppLovinNativeAdImpl, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
