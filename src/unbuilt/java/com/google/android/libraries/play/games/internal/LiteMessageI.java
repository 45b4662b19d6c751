/*
 * Generated protobuf-lite message whose fields the GeneratedMessage runtime handles through the
 * MessageInfo returned by dispatch. Its default instance is built and registered once, when the
 * class initializes.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageI extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageI defaultInstance;
    private int bitField0 = 0;
    private Object value;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Id minus one selects the answer: 1 gives Byte 1, 3 MessageInfo with no enum verifier, 4
        // a new instance, 5 a ThreeStringBuilder, 6 the default; any other id gives null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", ""};
                LiteMessageI liteMessageI = defaultInstance;
                return new MessageInfo(liteMessageI, "", objects);
            case 3:
                return new LiteMessageI();
            case 4:
                return new ThreeStringBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        LiteMessageI liteMessageI = new LiteMessageI();
        defaultInstance = liteMessageI;
        GeneratedMessage.registerDefaultInstance(LiteMessageI.class, liteMessageI);
    }
}
