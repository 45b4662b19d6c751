// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Jf, only the members the app calls (no-ops).
package com.inmobi.media;

public final class Jf {
    public static void a(Kf target) {}
}
