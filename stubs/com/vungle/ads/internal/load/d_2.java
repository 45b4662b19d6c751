// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal load.d_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.vungle.ads.internal.load;

public class d_2 {
    public static final class a {
        public static void a(d_2 loader, Throwable error) {
        }
    }
}
