/*
 * Builder type that hands the message it wraps straight to x7_2.
 */
package com.google.android.libraries.play.games.internal;

public final class v6_2 extends x7_2 implements u8_2
{
    public v6_2(final c8_2 message) {
        super(message);
    }
}
