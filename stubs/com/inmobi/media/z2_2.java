// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal z2_2, only the members the app calls (no-ops).
package com.inmobi.media;

public final class z2_2 {
    public static void a() {}
}
