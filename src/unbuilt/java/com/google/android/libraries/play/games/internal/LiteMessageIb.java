/*
 * Generated protobuf-lite message with one boolean field, served to the GeneratedMessage runtime
 * through dispatch. Its default instance is created and registered when the class initializes.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageIb extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageIb defaultInstance;
    private int bitField0;
    private boolean flag;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Shifted by one: 1 gives Byte 1, 3 MessageInfo, 4 a new instance, 5 a SixStringBuilder on
        // the default, 6 the default; others give null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", ""};
                LiteMessageIb liteMessageIb = defaultInstance;
                return new MessageInfo(liteMessageIb, "", objects);
            case 3:
                return new LiteMessageIb();
            case 4:
                return new SixStringBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        LiteMessageIb liteMessageIb = new LiteMessageIb();
        defaultInstance = liteMessageIb;
        GeneratedMessage.registerDefaultInstance(LiteMessageIb.class, liteMessageIb);
    }
}
