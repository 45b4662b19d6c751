// Stand-in for the InMobi SDK (com.inmobi.monetization): AdConfig.WebAssetCacheConfig, only what task.ImportTask's library kinds name.
package com.inmobi.commons.core.configs;

public class AdConfig {
    public static class WebAssetCacheConfig {
    }
}
