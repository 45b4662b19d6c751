// Stand-in for the AppLovin SDK (com.applovin): decompiled internal AppLovinAd, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.sdk;

public interface AppLovinAd {
}
