/*
 * Resolves a single u7_2 when the class loads. Under the a5_2 class lock it creates one if a5_2.a
 * is still null, then keeps whatever a5_2.a holds in a.
 */
package com.google.android.libraries.play.games.internal;

import android.net.Uri;

public abstract class d3_2 {

    public static final u7_2 a;

    // Creates the shared a5_2 instance once and keeps it.
    static {
        u7_2 ioc;
        Class<a5_2> cls = a5_2.class;
        Uri uri = v3_2.a;
        synchronized (cls) {
            if (a5_2.a == null) {
                u7_2 obj = new u7_2();
                // Locking the same class again is reentrant, so this inner check runs while the
                // outer lock is still held.
                synchronized (cls) {
                    if (a5_2.a == null) {
                        a5_2.a = obj;
                    } else {
                        throw new IllegalStateException("init() already called");
                    }
                }
            }
            ioc = a5_2.a;
        }
        a = ioc;
    }
}
