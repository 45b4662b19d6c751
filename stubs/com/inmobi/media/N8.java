// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal N8, only the members the app calls (no-ops).
package com.inmobi.media;

public class N8 {
    public static void a(N8 target, n8_2 item, android.view.View view) {}
    public static void a(N8 target, T8 item, android.view.ViewGroup parent) {}
}
