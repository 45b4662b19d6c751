// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal C0, only the members the app calls (no-ops).
package com.inmobi.media;

public final class C0 {
    public static void a(D0 target) {}
}
