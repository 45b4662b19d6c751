// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Ub, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class Ub {
    public static void a(Ub owner, g7_2 item, org.json.JSONObject json) {
    }
}
