// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Wb, only the members the app calls (no-ops).
package com.inmobi.media;

public final class Wb {
    public static void a() {}
    public static void c() {}
}
