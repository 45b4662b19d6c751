// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal InMobiAudio, only the members the app calls (no-ops).
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio target) {}
}
