// Stand-in for Google Mobile Ads (play-services-ads): shared behaviour and test hooks of the ad stand-ins in this package.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every stand-in ad loads at once and, when shown, reports itself shown and closed on the main
 * looper. Tests read {@link #shown} ("interstitial:unit", "rewarded:unit", "appopen:unit") and may
 * set {@link #failLoads} or {@link #earnReward}.
 */
public final class AdStandIn {
    /** One entry per full-screen ad shown, in order: "kind:adUnitId". */
    public static final List<String> shown = new ArrayList<>();
    /** Loads report "no fill" while true. */
    public static volatile boolean failLoads = false;
    /** A shown rewarded ad grants its reward while true (the user watched to the end). */
    public static volatile boolean earnReward = true;

    private AdStandIn() {}

    public static synchronized void recordShow(String kind, String adUnitId) {
        shown.add(kind + ":" + adUnitId);
    }

    public static synchronized int count(String kind) {
        int n = 0;
        for (String s : shown) if (s.startsWith(kind + ":")) n++;
        return n;
    }

    public static synchronized void reset() {
        shown.clear();
        failLoads = false;
        earnReward = true;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill (stand-in)", "com.google.android.gms.ads");
    }
}
