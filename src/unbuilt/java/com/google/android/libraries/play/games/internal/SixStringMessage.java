/*
 * Message type with nested, lazy, timestamp and int fields plus a memoized initialization byte. A
 * default instance is registered at class load, and dispatch serves GeneratedMessage's numbered
 * operations with it, fresh instances or a SixStringBuilder.
 */
package com.google.android.libraries.play.games.internal;

public final class SixStringMessage extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final SixStringMessage DEFAULT_INSTANCE;
    private NestedMessageTypeA nestedMessageA;
    private int intFieldE;
    private LazyMessage lazyField;
    private Timestamp2 timestamp;
    private byte memoizedIsInitialized;
    private int intFieldG;
    private int bitField0;

    static {
        SixStringMessage instance = new SixStringMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(SixStringMessage.class, instance);
    }

    public SixStringMessage() {
        // 2 is neither of the values 0 and 1 that dispatch stores, so the flag starts unset.
        memoizedIsInitialized = (byte) 2;
        // The lazy field starts as the shared LazyMessage.EMPTY rather than null.
        lazyField = LazyMessage.EMPTY;
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] info = new Object[]{"", "", "", "", "", ""};
                SixStringMessage instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new SixStringMessage();
            case 4:
                return new SixStringBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Operation 2 and unmatched values land here and overwrite the flag.
                memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
