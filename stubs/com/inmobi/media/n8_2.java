// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal n8_2, only the members the app calls (no-ops).
package com.inmobi.media;

public class n8_2 {}
