// Stand-in for the AppLovin SDK (com.applovin): decompiled internal l4_2, only the members the app calls (no-ops).
package com.applovin.impl;

public class l4_2 {
    public static void k(l4_2 target, boolean flag) {}
}
