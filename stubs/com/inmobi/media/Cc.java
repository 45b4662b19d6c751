// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Cc, only the members the app calls (no-ops).
package com.inmobi.media;

public class Cc {
    public static void a(Cc target) {}
}
