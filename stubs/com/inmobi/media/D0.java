// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal D0, only the members the app calls (no-ops).
package com.inmobi.media;

public class D0 {}
