// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal U4, only the members the app calls (no-ops).
package com.inmobi.media;

public class U4 {
    public static void a(U4 target) {}
}
