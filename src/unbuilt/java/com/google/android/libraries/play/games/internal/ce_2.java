/*
 * Builder for a c8_2 message, which it passes straight to the x7_2 constructor.
 */
package com.google.android.libraries.play.games.internal;

public final class ce_2 extends x7_2 implements u8_2 {
    public ce_2(c8_2 message) {
        super(message);
    }
}
