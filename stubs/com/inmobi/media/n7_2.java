// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal n7_2, only the members the app calls (no-ops).
package com.inmobi.media;

public final class n7_2 {
    /** Logs at the given level. */
    public static void a(byte level, String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
