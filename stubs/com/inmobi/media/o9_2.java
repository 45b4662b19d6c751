// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal o9_2, only the members the app calls (no-ops).
package com.inmobi.media;

public class o9_2 {
    public static void a(o9_2 target, android.view.View view) {}
}
