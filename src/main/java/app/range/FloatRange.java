/*
 * An immutable pair of float bounds, both inclusive. Equality and hashing treat every empty range
 * as the same value. A range counts as empty when start <= endInclusive fails, which includes any
 * range with a NaN bound.
 */
package app.range;

/**
 * A range of values of type `Float`.
 */
public final class FloatRange implements ComparableRange {

    public final float start;
    public final float endInclusive;

    public FloatRange(final float start, final float endInclusive) {
        super();
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof FloatRange)) {
            return false;
        } else {
            // Two empty ranges are equal whatever their bounds, so 2..1 equals 5..0. Otherwise
            // both bounds must match with ==.
            return !(this.start <= this.endInclusive) && !(((FloatRange) other).start <= ((FloatRange) other).endInclusive) || this.start == ((FloatRange) other).start && this.endInclusive == ((FloatRange) other).endInclusive;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 so that empty ranges that compare equal also share a hash
        // code.
        return !(this.start <= this.endInclusive) ? -1 : Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.endInclusive).hashCode();
    }

    @Override
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }

    @Override
    public Comparable getStart() {
        // The float is autoboxed to a Float.
        return start;
    }

    @Override
    public Comparable getEndInclusive() {
        return endInclusive;
    }
}
