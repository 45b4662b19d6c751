/*
 * IllegalArgumentException whose message TextJoiner builds from the surrogate's index, the length
 * and fixed prefix text.
 */
package com.google.android.libraries.play.games.internal;

public final class UnpairedSurrogateException extends IllegalArgumentException {

    public UnpairedSurrogateException(int index, int length) {
        super(TextJoiner.join(length, index, (byte) 32, "Unpaired surrogate at index ", ""));
    }
}
