/*
 * Message type with two long fields, where the first defaults to -1. parseFrom decodes bytes
 * against the registered default instance and rejects results that fail the initialization check.
 * dispatch answers the initialization request with a constant 1.
 */
package com.google.android.libraries.play.games.internal;

public final class LongPairMessage extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final LongPairMessage DEFAULT_INSTANCE;
    private long longFieldE;
    private long longFieldF;
    private int bitField0;

    static {
        LongPairMessage instance = new LongPairMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(LongPairMessage.class, instance);
    }

    public LongPairMessage() {
        longFieldE = -1L;
    }

    public static LongPairMessage parseFrom(byte[] data, ExtensionRegistryLite registry) {
        try {
            // Parses the whole array; a null array throws NullPointerException at data.length,
            // which the catch rethrows unchanged.
            GeneratedMessage parsed = GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, data, data.length, registry);
            if (parsed != null) {
                if (!GeneratedMessage.isInitialized(parsed, true)) {
                    InvalidProtocolBufferException2 exception = new InvalidProtocolBufferException2();
                    // The message text comes from a new InvalidProtocolBufferException2; this
                    // exception is caught below and rethrown as is.
                    throw new ProtocolBufferException(exception.getMessage());
                }
            }
            return (LongPairMessage) parsed;
        } catch (Throwable e) {
            // Rethrows the original throwable without wrapping, checked ones included.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = new Object[]{"", "", ""};
                LongPairMessage instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new LongPairMessage();
            case 4:
                return new ConstructorTask(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final long getLongFieldE() {
        return longFieldE;
    }

    public final long getLongFieldF() {
        return longFieldF;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // Never returns: the cast to T is unchecked, so no ClassCastException arises, and the
        // RuntimeException return type lets callers write throw so the compiler treats the path as
        // ended.
        throw (T) t;
    }
}
