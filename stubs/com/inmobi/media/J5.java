// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal J5, only the members the app calls (no-ops).
package com.inmobi.media;

public final class J5 {
    public static void c() {}
}
