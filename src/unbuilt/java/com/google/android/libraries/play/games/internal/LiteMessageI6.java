/*
 * Generated protobuf-lite message with three strings and a long, handled by the GeneratedMessage
 * runtime via the MessageInfo from dispatch. Builders for it come from ConfigBuilder around the
 * shared default instance.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageI6 extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageI6 defaultInstance;
    private int bitField0;
    private String stringField1 = "";
    private String stringField2 = "";
    private String stringField3 = "";
    private long longField;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Id minus one selects: 1 gives Byte 1, 3 MessageInfo, 4 a new empty instance, 5 a
        // ConfigBuilder on the default, 6 the default itself; any other id gives null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", "", "", ""};
                LiteMessageI6 liteMessageI6 = defaultInstance;
                return new MessageInfo(liteMessageI6, "", objects);
            case 3:
                return new LiteMessageI6();
            case 4:
                return new ConfigBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        // Builds the single default instance at class initialization and registers it with
        // GeneratedMessage.
        LiteMessageI6 liteMessageI6 = new LiteMessageI6();
        defaultInstance = liteMessageI6;
        GeneratedMessage.registerDefaultInstance(LiteMessageI6.class, liteMessageI6);
    }
}
