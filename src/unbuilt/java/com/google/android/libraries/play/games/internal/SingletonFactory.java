/*
 * Each create call returns a new state object chosen by the fixed kind: 0 ResettableCounter, 1
 * SharedState, 2 ScopedState.
 */
package com.google.android.libraries.play.games.internal;

public final class SingletonFactory extends LogBackend {
    public final int kind;

    public SingletonFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object create() {
        int i = this.kind;
        if (i == 0) {
            return new ResettableCounter();
        }
        if (i == 1) {
            return new SharedState();
        }
        // Any kind other than 0, 1 or 2, for example 3 or -1, gets a FallbackState.
        if (i != 2) {
            return new FallbackState();
        }
        return new ScopedState();
    }
}
