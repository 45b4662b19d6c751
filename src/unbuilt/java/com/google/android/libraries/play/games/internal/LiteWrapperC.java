/*
 * Passes a GeneratedMessage to LiteMessageBase and adds no behavior of its own.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteWrapperC extends LiteMessageBase implements MessageLiteOrBuilder {
    public LiteWrapperC(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
