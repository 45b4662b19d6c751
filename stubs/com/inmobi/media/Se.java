// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Se, only the members the app calls (no-ops).
package com.inmobi.media;

public final class Se {
    public static void f() {}
}
