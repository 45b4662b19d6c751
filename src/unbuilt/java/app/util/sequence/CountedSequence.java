/*
 * Sequence built from a source Pad and a count, and the count is checked to be zero or more at
 * construction. Each iterator() call returns a new CountedIterator built from this sequence.
 */
package app.util.sequence;

import pad.Pad;

import java.util.Iterator;

public final class CountedSequence implements Sequence {
    public final int count;
    public final Pad source;

    public CountedSequence(Pad pad, int count) {
        this.source = pad;
        this.count = count;
        if (count < 0) {
            String objectToString = ("count must be non-negative, but was " + count + ".").toString();
            throw new IllegalArgumentException(objectToString);
        }
    }

    @Override
    public final Iterator iterator() {
        return new CountedIterator(this);
    }
}
