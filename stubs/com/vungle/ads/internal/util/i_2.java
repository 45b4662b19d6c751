// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads): decompiled internal util.i_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.vungle.ads.internal.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class i_2 {
    public static void a(String value, Function1<String, Unit> callback) {
    }
}
