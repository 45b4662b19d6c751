// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal e_2, only the members the app calls (no-ops).
package com.vungle.ads;

public final class e_2 {
    public static void b() {}
}
