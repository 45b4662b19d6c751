// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal G1, only the members the app calls (no-ops).
package com.inmobi.media;

public class G1 {
    public static void a(G1 target) {}
}
