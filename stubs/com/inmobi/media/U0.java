// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal U0, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class U0 {
    public static void a(U0 owner, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 callback) {
    }
}
