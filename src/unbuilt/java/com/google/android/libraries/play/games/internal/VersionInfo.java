/*
 * Message type holding a name and a size. builder() gets a VersionInfoBuilder from the registered
 * default instance, and the setters write the fields directly, with setName rejecting null.
 */
package com.google.android.libraries.play.games.internal;

public final class VersionInfo extends GeneratedMessage implements MessageLiteOrBuilder {

    private static final VersionInfo DEFAULT_INSTANCE;
    private String name;
    private long size;
    private int bitField0;

    static {
        VersionInfo instance = new VersionInfo();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(VersionInfo.class, instance);
    }

    public VersionInfo() {
        // Name starts empty rather than null; size keeps Java's default 0.
        name = "";
    }

    public static VersionInfoBuilder builder() {
        // The cast throws ClassCastException if newBuilder returns anything other than a
        // VersionInfoBuilder.
        return (VersionInfoBuilder) DEFAULT_INSTANCE.newBuilder();
    }

    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessage other) {
        switch (operation - 1) {
            case 0:
                // Constant 1: this type stores no initialization byte.
                return (byte) 1;
            case 2:
                Object[] info = new Object[]{"", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new VersionInfo();
            case 4:
                return new VersionInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getName() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final void setName(String name) {
        // getClass throws NullPointerException on null, so a null name never reaches the field.
        name.getClass();
        this.name = name;
    }

    public final void setSize(long size) {
        this.size = size;
    }
}
