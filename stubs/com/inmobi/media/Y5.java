// Stand-in for the InMobi SDK (com.inmobi.monetization): decompiled internal Y5, only the members the app calls (no-ops).
package com.inmobi.media;

public final class Y5 {
    public static final Y5 d = new Y5();

    /** Reports an error event (dropped). */
    public void a(Object event) {}
}
