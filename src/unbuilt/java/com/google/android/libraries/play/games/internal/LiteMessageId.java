/*
 * Generated protobuf-lite message with three strings and a bytes field, driven by the
 * GeneratedMessage runtime through dispatch and its MessageInfo. Builders are ConstructorTask
 * objects wrapping the shared default instance.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageId extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageId defaultInstance;
    private int bitField0;
    private String stringField1 = "";
    /**
     * Starts as the shared LazyMessage.EMPTY, so an unset bytes field is never null.
     */
    private LazyMessage bytesField = LazyMessage.EMPTY;
    private String stringField2 = "";
    private String stringField3 = "";

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Id minus one selects: 1 gives Byte 1, 3 MessageInfo, 4 a new instance, 5 a
        // ConstructorTask, 6 the default; others give null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", "", "", ""};
                LiteMessageId liteMessageId = defaultInstance;
                return new MessageInfo(liteMessageId, "", objects);
            case 3:
                return new LiteMessageId();
            case 4:
                return new ConstructorTask(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        LiteMessageId liteMessageId = new LiteMessageId();
        defaultInstance = liteMessageId;
        GeneratedMessage.registerDefaultInstance(LiteMessageId.class, liteMessageId);
    }
}
