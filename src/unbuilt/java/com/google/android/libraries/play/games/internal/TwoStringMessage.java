/*
 * Message type with one lazily held field and no memoized state. A default instance is registered
 * at class load, and dispatch serves GeneratedMessage's numbered operations with it, fresh
 * instances or a ConstructorTask.
 */
package com.google.android.libraries.play.games.internal;

public final class TwoStringMessage extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final TwoStringMessage DEFAULT_INSTANCE;
    private LazyMessage lazyField;
    private int bitField0;

    static {
        TwoStringMessage instance = new TwoStringMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(TwoStringMessage.class, instance);
    }

    public TwoStringMessage() {
        // Starts as the shared LazyMessage.EMPTY, so the field is not null on a new instance.
        lazyField = LazyMessage.EMPTY;
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = new Object[]{"", ""};
                TwoStringMessage instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new TwoStringMessage();
            case 4:
                return new ConstructorTask(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Unmatched operations return null and change nothing.
                return null;
        }
    }
}
