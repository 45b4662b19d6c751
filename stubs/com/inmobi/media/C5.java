// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal C5, only the members the app calls (no-ops).
package com.inmobi.media;

public final class C5 {
    /** Builds an error event from a throwable. */
    public static Object a(Throwable error, String name) {
        return name + ": " + error;
    }
}
