/*
 * Holds an AtomicLong that starts at 2147483647 (Integer.MAX_VALUE) and is set to zero each time
 * run is called. FACTORY creates instances as kind 0.
 */
package com.google.android.libraries.play.games.internal;

import java.util.concurrent.atomic.AtomicLong;

public final class ResettableCounter extends Dispatcher {
    public static final SingletonFactory FACTORY = new SingletonFactory(0);
    public final AtomicLong counter = new AtomicLong(2147483647L);

    @Override
    public final void run() {
        this.counter.set(0L);
    }
}
