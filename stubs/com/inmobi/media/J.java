// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal J, only the members the app calls (no-ops).
package com.inmobi.media;

public class J {}
