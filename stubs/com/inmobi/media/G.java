// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal G, only the members the app calls (no-ops).
package com.inmobi.media;

public final class G {
    public static void a(J target) {}
}
