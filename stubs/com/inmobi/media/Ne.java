// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Ne, only the members the app calls (no-ops).
package com.inmobi.media;

public final class Ne {
    public static void b() {}
}
