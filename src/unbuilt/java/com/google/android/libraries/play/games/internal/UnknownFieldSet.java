/*
 * Stores protobuf fields as raw tag and value pairs in two parallel arrays, writes them back in
 * wire format, and computes their encoded size. Each tag packs the field number above a 3-bit wire
 * type, and the wire type fixes the value's type: Long for varint and fixed64, LazyMessage for
 * length-delimited, a nested UnknownFieldSet for groups, Integer for fixed32. EMPTY is shared and
 * cannot be appended to, while newMutableInstance gives a set that addField grows.
 * getSerializedSize caches its total and addField does not clear it, so size should be taken only
 * once all fields are added.
 */
package com.google.android.libraries.play.games.internal;

import com.google.android.gms.ads.nonagon.signalgeneration.a_2;
import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Zero-length arrays with mutable false, so addField on this shared set throws
     * UnsupportedOperationException.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    /**
     * -1 means not yet computed; getSerializedSize stores its total here and returns it on every
     * later call.
     */
    public int memoizedSize = -1;
    /**
     * Number of used slots; tags and values may be longer, and slots from count onward hold no
     * fields.
     */
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static UnknownFieldSet newMutableInstance() {
        // Room for 8 fields up front, so the first eight addField calls copy no arrays.
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    /**
     * Writes fields in insertion order, casting the argument's source to CodedWriter for each
     * write; nested group sets write through the same argument.
     */
    public final void writeTo(ServerTimestampFetcher lazyMessage) throws InvalidProtocolException {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                Object value = this.values[i];
                // Example: tag 26 splits into field 3 with wire type 2, since 26 = 3 << 3 | 2.
                int wireType = tag & 7;
                int fieldNumber = tag >>> 3;
                // Wire type 0, a varint, is handled in the final else branch with writeUInt64.
                if (wireType != 0) {
                    if (wireType == 1) {
                        ((CodedWriter) lazyMessage.source).writeFixed64(fieldNumber, ((Long) value).longValue());
                    } else if (wireType == 2) {
                        LazyMessage bytes = (LazyMessage) value;
                        CodedWriter writer = (CodedWriter) lazyMessage.source;
                        // The tag is rebuilt as fieldNumber << 3 | 2 and written as a plain
                        // varint, then the value follows through writeBytesNoTag.
                        writer.writeUInt32NoTag(fieldNumber << 3 | 2);
                        writer.writeBytesNoTag(bytes);
                    } else if (wireType == 3) {
                        ((CodedWriter) lazyMessage.source).writeTag(fieldNumber, 3);
                        ((UnknownFieldSet) value).writeTo(lazyMessage);
                        ((CodedWriter) lazyMessage.source).writeTag(fieldNumber, 4);
                    } else if (wireType == 5) {
                        ((CodedWriter) lazyMessage.source).writeFixed32(fieldNumber, ((Integer) value).intValue());
                    } else {
                        // Wire types 4, 6 and 7 land here, and the InvalidWireTypeException is
                        // wrapped in a RuntimeException.
                        throw new RuntimeException(new InvalidWireTypeException());
                    }
                } else {
                    ((CodedWriter) lazyMessage.source).writeUInt64(fieldNumber, ((Long) value).longValue());
                }
            }
        }
    }

    /**
     * Sums, for each field, the varint size of its tag plus the size of its value, then caches the
     * total.
     */
    public final int getSerializedSize() {
        int tagSize;
        int valueSize;
        int memoized = this.memoizedSize;
        // A cached total is returned as is, even if fields were added after it was stored.
        if (memoized != -1) {
            return memoized;
        }
        int total = 0;
        for (int index = 0; index < this.count; index++) {
            int tag = this.tags[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                // Shifting without the wire type still gives the tag's varint length, since the
                // low three bits never change the byte count; e.g. field 1 holding 300 costs 1 + 2
                // = 3 bytes.
                tagSize = CodedWriter.computeUInt32SizeNoTag(fieldNumber << 3);
                valueSize = CodedWriter.computeUInt64SizeNoTag(((Long) this.values[index]).longValue());
            } else if (wireType == 1) {
                ((Long) this.values[index]).longValue();
                // Fixed64 values always take 8 bytes; the unboxing above throws ClassCastException
                // if the value is not a Long.
                total += CodedWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 8;
                continue;
            } else if (wireType == 2) {
                LazyMessage lazyMessage = (LazyMessage) this.values[index];
                int fieldTagSize = CodedWriter.computeUInt32SizeNoTag(fieldNumber << 3);
                int length = lazyMessage.size();
                // The length is passed twice to a_2.v along with the tag size and the running
                // total, and the returned value becomes the new total.
                total = a_2.v(length, length, fieldTagSize, total);
                continue;
            } else if (wireType == 3) {
                int groupTagSize = CodedWriter.computeUInt32SizeNoTag(fieldNumber << 3);
                // A group's tag is counted twice, for its start and end markers, matching the two
                // writeTag calls in writeTo.
                tagSize = groupTagSize + groupTagSize;
                // Recursion sizes the nested set, and that set caches its own total as well.
                valueSize = ((UnknownFieldSet) this.values[index]).getSerializedSize();
            } else if (wireType == 5) {
                ((Integer) this.values[index]).intValue();
                // Fixed32 values always take 4 bytes after the tag.
                total += CodedWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 4;
                continue;
            } else {
                // Unlike writeTo, an unknown wire type here surfaces as IllegalStateException.
                throw new IllegalStateException(new InvalidWireTypeException());
            }
            total += valueSize + tagSize;
        }
        // The total is stored only after a full pass; an exception midway leaves memoizedSize at
        // -1.
        this.memoizedSize = total;
        return total;
    }

    /**
     * The tag must already combine field number and wire type, and the value's type must match
     * that wire type, or writeTo and getSerializedSize throw ClassCastException.
     */
    public final void addField(int tag, Object value) {
        if (this.mutable) {
            // Grows the arrays first, then writes at index count, which is always the first free
            // slot.
            ensureCapacity(this.count + 1);
            int[] tagArray = this.tags;
            int index = this.count;
            tagArray[index] = tag;
            this.values[index] = value;
            this.count = index + 1;
            return;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Grows both arrays to the largest of count * 1.5, minCapacity and 8, but only when
     * minCapacity exceeds the current length; only tags is checked, so both arrays must stay the
     * same length.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] tagArray = this.tags;
        if (minCapacity > tagArray.length) {
            int size = this.count;
            int half = size / 2;
            // Example: count 8 at capacity 8 with minCapacity 9 gives 4 + 8 = 12.
            int newCapacity = half + size;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            if (newCapacity < 8) {
                newCapacity = 8;
            }
            // Arrays.copyOf keeps the existing entries and pads with 0 and null.
            this.tags = Arrays.copyOf(tagArray, newCapacity);
            this.values = Arrays.copyOf(this.values, newCapacity);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof UnknownFieldSet)) {
            UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
            int size = this.count;
            if (size == unknownFieldSet.count) {
                int[] ownTags = this.tags;
                int[] otherTags = unknownFieldSet.tags;
                for (int i = 0; i < size; i++) {
                    if (ownTags[i] != otherTags[i]) {
                        return false;
                    }
                }
                Object[] ownValues = this.values;
                Object[] otherValues = unknownFieldSet.values;
                int valueCount = this.count;
                for (int i = 0; i < valueCount; i++) {
                    // Values are compared with equals, so every slot below count must be non-null.
                    if (!ownValues[i].equals(otherValues[i])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int size = this.count;
        // 527 is 17 * 31, so this folds the count into a seed of 17; the tag and value hashes
        // follow with the same seed and the same 31 multiplier, so equal sets hash alike.
        int result = size + 527;
        int[] tagArray = this.tags;
        int tagsHash = 17;
        for (int i = 0; i < size; i++) {
            tagsHash = (tagsHash * 31) + tagArray[i];
        }
        int combined = (result * 31) + tagsHash;
        Object[] valueArray = this.values;
        int valueCount = this.count;
        int valuesHash = 17;
        for (int i = 0; i < valueCount; i++) {
            valuesHash = (valuesHash * 31) + valueArray[i].hashCode();
        }
        return combined * 31 + valuesHash;
    }
}
