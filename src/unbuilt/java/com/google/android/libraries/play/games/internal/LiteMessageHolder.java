/*
 * Final MessageLiteOrBuilder that hands its GeneratedMessage to LiteMessageBase, adding no
 * behavior.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageHolder extends LiteMessageBase implements MessageLiteOrBuilder {
    public LiteMessageHolder(GeneratedMessage message) {
        super(message);
    }
}
