// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal s6_2, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class s6_2 {
    public static void a(s6_2 owner, yc_2 item, android.content.Context context) {
    }

    public static void a(s6_2 owner, H0 item, android.content.Context context) {
    }
}
