/*
 * Generated protobuf-lite message holding a nested message, an int, two strings and an enum
 * number. The runtime reads these through the MessageInfo from dispatch, which also carries
 * liteMessageI0Verifier.
 */
package com.google.android.libraries.play.games.internal;

public final class LiteMessageI0 extends GeneratedMessage implements MessageLiteOrBuilder {
    private static final LiteMessageI0 defaultInstance;
    private int bitField0;
    private ScheduleNested nestedMessage;
    private int intField;
    private String stringField1 = "";
    private String stringField2 = "";
    private int enumField;

    // Serves the generated-message runtime by request id.
    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Shifted by one: 1 gives Byte 1, 3 MessageInfo, 4 a new instance, 5 a ThreeStringBuilder,
        // 6 the default; others give null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", EnumVerifiers.liteMessageI0Verifier, "", "", "", ""};
                LiteMessageI0 liteMessageI0 = defaultInstance;
                return new MessageInfo(liteMessageI0, "", objects);
            case 3:
                return new LiteMessageI0();
            case 4:
                return new ThreeStringBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        // Runs once; defaultInstance must be set here before dispatch ids 3, 5 or 6 read it.
        LiteMessageI0 liteMessageI0 = new LiteMessageI0();
        defaultInstance = liteMessageI0;
        GeneratedMessage.registerDefaultInstance(LiteMessageI0.class, liteMessageI0);
    }
}
