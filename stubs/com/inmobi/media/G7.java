// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal G7, only the members the app calls (no-ops).
package com.inmobi.media;

public class G7 {
    public static void a(G7 target) {}
}
