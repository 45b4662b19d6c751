// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal C2, only the members the app calls (no-ops).
package com.inmobi.media;

public class C2 {
    public static void a(C2 target, android.view.View view) {}
    public static void a(C2 target, android.view.ViewGroup parent, ag_2 item) {}
}
