/*
 * Combines two Integer values by keeping the first: apply(3, 5) returns 3, and non-Integer
 * arguments throw ClassCastException.
 */
package app.kits.support;

import java.util.function.BinaryOperator;

public final class FirstValueOperator implements BinaryOperator {
    @Override
    public final Object apply(Object first, Object second) {
        Integer kept = (Integer) first;
        Integer dropped = (Integer) second;
        return kept;
    }
}
