// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal ub_2, only the members the app calls (no-ops).
package com.inmobi.media;

public final class ub_2 {
    public static void a(android.content.Context context, boolean flag) {}
}
