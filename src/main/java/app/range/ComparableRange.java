/*
 * Gives a range's start and inclusive end as Comparable values, whatever the element type.
 */
package app.range;

public interface ComparableRange {
    Comparable getStart();
    Comparable getEndInclusive();
}
