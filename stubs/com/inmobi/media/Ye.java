// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Ye, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class Ye {
    public static void b(com.inmobi.unifiedId.InMobiUnifiedIdInterface listener, org.json.JSONObject ids, Error error) {
    }
}
