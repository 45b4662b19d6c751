// Stand-in for the AppLovin SDK (com.applovin): decompiled internal o7_2, only the members the app calls (no-ops).
package com.applovin.impl;

public final class o7_2 {
    public static void c() {}
}
