/*
 * Message type with two FieldHumanName fields and no memoized state. A default instance is
 * registered at class load, and dispatch answers GeneratedMessage's numbered operations with it,
 * fresh instances or a ThreeStringBuilder.
 */
package com.google.android.libraries.play.games.internal;

public final class ThreeStringMessage extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final ThreeStringMessage DEFAULT_INSTANCE;
    private FieldHumanName first;
    private FieldHumanName second;
    private int bitField0;

    static {
        ThreeStringMessage instance = new ThreeStringMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(ThreeStringMessage.class, instance);
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                // Always 1, since no initialization byte is stored.
                return (byte) 1;
            case 2:
                // A new three-entry info array is built on each call and paired with the default
                // instance.
                Object[] info = new Object[]{"", "", ""};
                ThreeStringMessage instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new ThreeStringMessage();
            case 4:
                return new ThreeStringBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
