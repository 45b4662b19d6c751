/*
 * Message type with many scalar, string, enum, nested, list and map fields and a memoized
 * initialization byte. A default instance is registered at class load. dispatch serves
 * GeneratedMessage's numbered operations with it, with fresh instances or with a
 * LargeRecordBuilder.
 */
package com.google.android.libraries.play.games.internal;

public final class LargeRecordMessage extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final LargeRecordMessage DEFAULT_INSTANCE;
    private NestedMessageType nestedMessageType;
    private NestedMessageTypeB nestedMessageTypeB;
    private int intFieldU;
    private NestedMessageTypeC nestedMessageTypeC;
    private int intFieldV;
    private String stringFieldG;
    private String stringFieldF;
    private int intFieldL;
    private int intFieldM;
    private int intFieldI;
    private int intFieldH;
    private NestedEnum nestedEnum;
    private int intFieldW;
    private int intFieldX;
    private int intFieldK;
    private String stringFieldE;
    private int intFieldJ;
    private int intFieldP;
    private int intFieldR;
    private long longField;
    private long longFieldE;
    private byte memoizedIsInitialized;
    private int intFieldA;
    private ProtoList listField;
    private NestedEnumType nestedEnumType;
    private String stringFieldY;
    private ProtoMap mapField;
    private String stringFieldB;
    private int bitField0;

    static {
        LargeRecordMessage instance = new LargeRecordMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(LargeRecordMessage.class, instance);
    }

    public LargeRecordMessage() {
        // 2 is neither 0 nor 1, the only values dispatch writes, so the flag starts as unset.
        memoizedIsInitialized = (byte) 2;
        stringFieldE = "";
        stringFieldF = "";
        stringFieldG = "";
        // Strings start empty, and the list and map start as the shared EmptyProtoList and
        // EmptyProtoMap rather than null; other fields keep Java defaults of 0 or null.
        listField = EmptyProtoList.EMPTY;
        stringFieldY = "";
        mapField = EmptyProtoMap.EMPTY;
        stringFieldB = "";
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                // Built anew on each call, the array carries the SubMessageType class and
                // FieldNumbers constants alongside the strings, and goes to MessageInfo with the
                // default instance.
                Object[] info = new Object[]{"", "", "", "", "", "", "", "", "", FieldNumbers.FIELD_B, "", SubMessageType.class,
                        "", "", "", "", "", FieldNumbers.FIELD_C, "", FieldNumbers.FIELD_A, "", "", "", FieldNumbers.FIELD_W, "", "",
                        "", "", "", FieldNumbers.FIELD_Y, "", "", "", FieldNumbers.FIELD_Z, ""};
                LargeRecordMessage instance = DEFAULT_INSTANCE;
                return new MessageInfo(instance, "", info);
            case 3:
                return new LargeRecordMessage();
            case 4:
                return new LargeRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Reached by operation 2 and by any unmatched value; a non-null other records 1
                // and null records 0.
                memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
