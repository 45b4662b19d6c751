// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal InMobiUnifiedIdService, only the members the app calls (no-ops).
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    public static void a() {}
}
