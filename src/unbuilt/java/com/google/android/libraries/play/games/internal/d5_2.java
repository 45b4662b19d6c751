/*
 * Value pairing the fixed y5_2.d with a message string, where equality and hashing use both
 * fields.
 */
package com.google.android.libraries.play.games.internal;

public final class d5_2 {
    public final y5_2 a;
    public final String b;

    public d5_2(String message) {
        this.a = y5_2.d;
        a5_2.c(message, "message");
        this.b = message;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof d5_2) {
            d5_2 other = (d5_2) obj;
            return this.a.equals(other.a) && this.b.equals(other.b);
        }
        return false;
    }

    public final int hashCode() {
        // XORs the two hashes, so equal instances, which have equal a and b, always hash alike.
        return this.b.hashCode() ^ this.a.hashCode();
    }
}
