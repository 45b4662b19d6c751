/*
 * Final MessageLiteOrBuilder whose only act is passing its GeneratedMessage to LiteMessageBase.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageView extends LiteMessageBase implements MessageLiteOrBuilder {
    public LiteMessageView(GeneratedMessage message) {
        super(message);
    }
}
