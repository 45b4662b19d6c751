/*
 * Final MessageLiteOrBuilder that forwards its GeneratedMessage to LiteMessageBase and nothing
 * more.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageWrapper extends LiteMessageBase implements MessageLiteOrBuilder {
    public LiteMessageWrapper(GeneratedMessage message) {
        super(message);
    }
}
