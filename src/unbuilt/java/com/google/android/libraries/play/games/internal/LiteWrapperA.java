/*
 * Passes a GeneratedMessage to LiteMessageBase and adds no behavior of its own.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteWrapperA extends LiteMessageBase implements MessageLiteOrBuilder {
    public LiteWrapperA(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
