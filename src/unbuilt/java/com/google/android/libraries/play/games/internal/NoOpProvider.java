/*
 * Provider2 with one shared INSTANCE, built in the static initializer, whose toString always
 * returns "No-op Provider".
 */
package com.google.android.libraries.play.games.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NoOpProvider extends Provider2 {

    public static final NoOpProvider INSTANCE;

    static {
        NoOpProvider provider = new NoOpProvider();
        new AtomicBoolean();
        INSTANCE = provider;
    }

    @Override
    public final String toString() {
        return "No-op Provider";
    }
}
