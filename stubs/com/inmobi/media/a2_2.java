// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal a2_2, only the members the app calls (no-ops).
package com.inmobi.media;

public class a2_2 {
    public static void a(a2_2 target) {}
}
