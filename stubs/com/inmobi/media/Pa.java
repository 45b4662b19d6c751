// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Pa, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class Pa {
    public static void a(kotlin.jvm.functions.Function1 callback, Pa owner, Ja value) {
    }
}
