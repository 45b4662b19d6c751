/*
 * Final MessageLiteOrBuilder that passes its GeneratedMessage to LiteMessageBase and adds nothing.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageAdapter extends LiteMessageBase implements MessageLiteOrBuilder {
    public LiteMessageAdapter(GeneratedMessage message) {
        super(message);
    }
}
