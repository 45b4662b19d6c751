// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal z4_2, only the members the app calls (no-ops).
package com.inmobi.media;

public class z4_2 {
    public static void a(z4_2 target, Object extra, boolean flag) {}
}
