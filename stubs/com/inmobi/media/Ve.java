// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Ve, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class Ve {
    public static void a(U0 loader, Ve owner, com.inmobi.ads.InMobiAdRequestStatus status) {
    }
}
