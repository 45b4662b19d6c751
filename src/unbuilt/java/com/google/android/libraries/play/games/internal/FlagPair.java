/*
 * Holds a BackendFactory and a LogRecordBuilder as one pair, both set once in the constructor.
 */
package com.google.android.libraries.play.games.internal;

public final class FlagPair {
    public final BackendFactory first;
    public final LogRecordBuilder second;

    public FlagPair(BackendFactory backendFactory, LogRecordBuilder logRecordBuilder) {
        this.first = backendFactory;
        this.second = logRecordBuilder;
    }
}
