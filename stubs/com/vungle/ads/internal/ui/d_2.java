// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal d_2, only the members the app calls (no-ops).
package com.vungle.ads.internal.ui;

public class d_2 {
    public static void e(boolean flag, d_2 target) {}

    public static void k(d_2 target, String url) {}
}
