/*
 * Message type with one nested field and no memoized state. A default instance is registered at
 * class load, and dispatch serves GeneratedMessage's numbered operations with it, with fresh
 * instances or with a ConstructorTask.
 */
package com.google.android.libraries.play.games.internal;

public final class NestedMessage2 extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final NestedMessage2 DEFAULT_INSTANCE;
    private NestedFieldType nestedField;
    private int bitField0;

    static {
        NestedMessage2 instance = new NestedMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(NestedMessage2.class, instance);
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                // A constant 1 is returned since this type keeps no initialization byte.
                return (byte) 1;
            case 2:
                Object[] info = new Object[]{"", ""};
                NestedMessage2 instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new NestedMessage2();
            case 4:
                return new ConstructorTask(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Unmatched operations return null without changing state.
                return null;
        }
    }
}
