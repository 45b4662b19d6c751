/*
 * Pairs an encoded byte array with its SchemaRegistry2; the array reference is stored as given,
 * not copied.
 */
package com.google.android.libraries.play.games.internal;

public final class EncodedPayload {

    public final byte[] bytes;
    public final SchemaRegistry2 schema;

    public EncodedPayload(byte[] bytes, SchemaRegistry2 schema) {
        this.bytes = bytes;
        this.schema = schema;
    }
}
