// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal oe_2, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class oe_2 {
    public static void c(String url, java.util.Map headers, se_2 listener) {
    }
}
