/*
 * Message type holding mode, limit and an AdvanceTask field, with a default instance registered at
 * class load. dispatch serves GeneratedMessage's numbered operations, handing out the default
 * instance, new instances or a ConfigBuilder seeded from the default.
 */
package com.google.android.libraries.play.games.internal;

public final class ConfigMessage2 extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private int mode;
    private int limit;
    private byte memoizedIsInitialized;
    private AdvanceTask task;
    private int bitField0;

    static {
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(ConfigMessage2.class, instance);
    }

    public ConfigMessage2() {
        memoizedIsInitialized = (byte) 2;
        // New instances start with mode 1 rather than 0, while limit keeps Java's zero default.
        mode = 1;
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] info = new Object[]{"", "", ConfigConstants.DEFAULT_MODE, "", ""};
                ConfigMessage2 instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Operation 2, values of 0 or below, and values of 7 and up arrive here; a
                // non-null other stores 1 and null stores 0.
                memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
