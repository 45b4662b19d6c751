/*
 * Message type with a nested-record field and a memoized initialization byte. One default instance
 * is built and registered when the class loads. dispatch answers GeneratedMessage's numbered
 * operations with that instance, a fresh one or a ConstructorTask builder.
 */
package com.google.android.libraries.play.games.internal;

public final class ByteFlagMessage extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final ByteFlagMessage DEFAULT_INSTANCE;
    private NestedRecordType nestedRecord;
    private byte memoizedIsInitialized;
    private int bitField0;

    static {
        ByteFlagMessage instance = new ByteFlagMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(ByteFlagMessage.class, instance);
    }

    public ByteFlagMessage() {
        // 2 is neither of the values 0 and 1 that dispatch writes, so it marks the flag as unset.
        memoizedIsInitialized = (byte) 2;
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        // Operations are one-based: operation 3 becomes case 2 and builds the MessageInfo, and
        // operation 6 becomes case 5 and returns the default instance.
        switch (operation - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] info = new Object[]{"", ""};
                ByteFlagMessage instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new ByteFlagMessage();
            case 4:
                return new ConstructorTask(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
