/*
 * Generated protobuf-lite message that the GeneratedMessage runtime drives through dispatch,
 * reading its fields from the MessageInfo description. The class initializer builds one default
 * instance and registers it before any dispatch call can use it.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageHb extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageHb defaultInstance;
    private int bitField0 = 0;
    private Object value;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // The id is shifted down by one: 1 gives Byte 1, 3 MessageInfo, 4 a new instance, 5 a
        // SixStringBuilder, 6 the default; any other id gives null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", EnumVerifiers.liteMessageHbVerifier};
                LiteMessageHb liteMessageHb = defaultInstance;
                return new MessageInfo(liteMessageHb, "", objects);
            case 3:
                return new LiteMessageHb();
            case 4:
                return new SixStringBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        LiteMessageHb liteMessageHb = new LiteMessageHb();
        defaultInstance = liteMessageHb;
        GeneratedMessage.registerDefaultInstance(LiteMessageHb.class, liteMessageHb);
    }
}
