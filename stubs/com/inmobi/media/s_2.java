// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal s_2, only the members the app calls (no-ops).
package com.inmobi.media;

public final class s_2 {
    public static void d() {}
    public static void e() {}
}
