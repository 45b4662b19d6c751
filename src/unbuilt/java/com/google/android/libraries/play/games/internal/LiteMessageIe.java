/*
 * Generated protobuf-lite message with one boolean field, served to the GeneratedMessage runtime
 * through dispatch. Its default instance is built and registered at class initialization.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageIe extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageIe defaultInstance;
    private int bitField0;
    private boolean flag;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Shifted by one: 1 gives Byte 1, 3 MessageInfo, 4 a new instance, 5 a LargeRecordBuilder
        // on the default, 6 the default; others give null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", ""};
                LiteMessageIe liteMessageIe = defaultInstance;
                return new MessageInfo(liteMessageIe, "", objects);
            case 3:
                return new LiteMessageIe();
            case 4:
                return new LargeRecordBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        LiteMessageIe liteMessageIe = new LiteMessageIe();
        defaultInstance = liteMessageIe;
        GeneratedMessage.registerDefaultInstance(LiteMessageIe.class, liteMessageIe);
    }
}
