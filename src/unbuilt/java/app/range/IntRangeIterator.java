/*
 * Steps an int from first toward last by step, counting up when step is positive and down
 * otherwise. next() returns each value boxed. The iterator is read-only.
 */
package app.range;

import app.collections.ReadOnlyMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator, ReadOnlyMarker {

    public int next;
    public boolean hasRemaining;
    public final int step;
    public final int last;

    public IntRangeIterator(final int first, final int last, final int step) {
        super();
        this.step = step;
        this.last = last;
        // With no values to give, such as first 5, last 1, step 1, hasRemaining starts false.
        final boolean hasElements = step > 0 ? first <= last : first >= last;
        this.hasRemaining = hasElements;
        // For an empty range, next is set to last. The first nextInt call then takes the value ==
        // last branch and throws.
        this.next = !hasElements ? last : first;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    public int nextInt() {
        final int value = this.next;
        // Only exact equality with last stops the count, so last must lie a whole number of steps
        // from first. For (0, 3, 1) the values are 0, 1, 2, 3, and the fifth call throws.
        if (value == this.last) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }

            this.hasRemaining = false;
        } else {
            this.next = this.step + value;
        }

        return value;
    }

    @Override
    public Object next() {
        return Integer.valueOf(this.nextInt());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
