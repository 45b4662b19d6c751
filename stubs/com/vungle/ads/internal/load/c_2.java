// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal load.c_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.vungle.ads.internal.load;

public class c_2 {
    public static final class b {
        public static void b(c_2 loader, zc.a_2 request) {
        }
    }
}
