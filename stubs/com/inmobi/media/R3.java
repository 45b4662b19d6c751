// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal R3, only the members the app calls (no-ops).
package com.inmobi.media;

public final class R3 {
    public static void c0() {}
    public static void e0() {}
    public static void Y() {}
    public static void d() {}
    public static void a0() {}
}
