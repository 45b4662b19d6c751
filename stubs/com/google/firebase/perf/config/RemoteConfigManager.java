// Stand-in for Firebase Performance Monitoring internals: RemoteConfigManager singleton (holds nothing).
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }
}
