/*
 * An inclusive int range built on IntProgression's first, last and step. Equality and hashing
 * treat every range with first > last as the same empty value.
 */
package app.range;

public final class IntRange extends IntProgression implements ComparableRange {

    /**
     * 1..0 is empty because first is greater than last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);


    public IntRange(final int start, final int endInclusive, final int step) {
        super(start, endInclusive, step);
    }

    @Override
    public Comparable getEndInclusive() {
        return this.last;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        } else {
            // step is not compared. Any two empty ranges are equal, so 1..0 equals 5..2.
            return this.isEmpty() && ((IntRange) other).isEmpty() || this.first == ((IntRange) other).first && this.last == ((IntRange) other).last;
        }
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1, which keeps this in line with equals.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    /**
     * Checks if the range is empty.
     */
    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }

    @Override
    public Comparable getStart() {
        return Integer.valueOf(first);
    }
}
