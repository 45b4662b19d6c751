// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal platform.a_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.vungle.ads.internal.platform;

public class a_2 {
    public static void b(a_2 platform, r0.b_2 info) {
    }
}
