// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal B6, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class B6 {
    public static void a(yc_2 target, B6 owner, String value) {
    }
}
