/*
 * Metadata list that holds no entries: size is zero, reading any index throws
 * IndexOutOfBoundsException, and lookup returns null for every key.
 */
package com.google.android.libraries.play.games.internal;

public final class EmptyMetadata extends MetadataList {

    /**
     * Shared instance for callers that need an empty list.
     */
    public static final EmptyMetadata INSTANCE = new EmptyMetadata();

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final MetadataEntry getEntry(int index) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    @Override
    public final Object getValue(int index) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    @Override
    public final Object lookup(MetadataEntry key) {
        return null;
    }
}
