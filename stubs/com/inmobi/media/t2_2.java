// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal t2_2, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class t2_2 {
    public static void a(n2_2 item, t2_2 owner, android.os.Handler handler) {
    }
}
