/*
 * Generated protobuf-lite message holding one nested EmbeddedMessage, which stays null until set.
 * The GeneratedMessage runtime reaches it through dispatch, and the class initializer registers
 * the default instance.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageJ extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageJ defaultInstance;
    private int bitField0;
    private EmbeddedMessage nestedMessage;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Id minus one selects: 1 gives Byte 1, 3 MessageInfo, 4 a new instance, 5 a
        // ThreeStringBuilder, 6 the default; others give null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", ""};
                LiteMessageJ liteMessageJ = defaultInstance;
                return new MessageInfo(liteMessageJ, "", objects);
            case 3:
                return new LiteMessageJ();
            case 4:
                return new ThreeStringBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        LiteMessageJ liteMessageJ = new LiteMessageJ();
        defaultInstance = liteMessageJ;
        GeneratedMessage.registerDefaultInstance(LiteMessageJ.class, liteMessageJ);
    }
}
