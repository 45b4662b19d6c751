// Stand-in for the AppLovin SDK (com.applovin): decompiled internal AppLovinFullscreenActivity, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.adview;

public class AppLovinFullscreenActivity {
    public static void c(AppLovinFullscreenActivity activity, long delay) {
    }

    public static void a(AppLovinFullscreenActivity activity, com.applovin.impl.n2_2 presenter) {
    }
}
