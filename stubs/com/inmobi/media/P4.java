// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal P4, only the members the app calls (no-ops).
package com.inmobi.media;

public class P4 {
    public static void a(P4 target) {}
}
