// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Q2, only the members the app calls (no-ops).
package com.inmobi.media;

public final class Q2 {
    public static void a() {}
}
