// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal InMobiSdk, only the members the app calls (no-ops).
package com.inmobi.sdk;

public final class InMobiSdk {
    public static void b() {}
}
