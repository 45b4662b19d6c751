// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal f9_2, only the members the app calls (no-ops).
package com.inmobi.media;

public class f9_2 {
    public static void z(f9_2 target, boolean flag) {}
}
