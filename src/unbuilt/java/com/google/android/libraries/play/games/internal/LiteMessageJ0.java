/*
 * Generated protobuf-lite message with a string, a long, a map and an int enum. The
 * GeneratedMessage runtime handles it through dispatch, whose MessageInfo ends with
 * liteMessageJ0Verifier.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageJ0 extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageJ0 defaultInstance;
    private int bitField0;
    private String stringField = "";
    private long longField;
    /**
     * Starts as the shared EmptyProtoMap.INSTANCE rather than a new map for each message.
     */
    private ProtoMap bytesMap = EmptyProtoMap.INSTANCE;
    private int intField;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Shifted by one: 1 gives Byte 1, 3 MessageInfo, 4 a new instance, 5 a ThreeStringBuilder,
        // 6 the default; others give null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", "", "", "", EnumVerifiers.liteMessageJ0Verifier};
                LiteMessageJ0 liteMessageJ0 = defaultInstance;
                return new MessageInfo(liteMessageJ0, "", objects);
            case 3:
                return new LiteMessageJ0();
            case 4:
                return new ThreeStringBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        LiteMessageJ0 liteMessageJ0 = new LiteMessageJ0();
        defaultInstance = liteMessageJ0;
        GeneratedMessage.registerDefaultInstance(LiteMessageJ0.class, liteMessageJ0);
    }
}
