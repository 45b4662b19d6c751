// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal p_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.vungle.ads.internal;

public class p_2 {
    public static void a(com.vungle.ads.k ad, td.e_2 error) {
    }
}
