// Stand-in for the AppLovin SDK (com.applovin): decompiled internal AppLovinAdapterAdViewListener, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
    }
}
