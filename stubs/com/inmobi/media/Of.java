// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Of, only the members task.ImportTask's library kinds call (no-ops).
package com.inmobi.media;

public class Of {
    public static void a(com.inmobi.commons.core.configs.AdConfig.WebAssetCacheConfig config, Of owner, android.content.Context context) {
    }
}
