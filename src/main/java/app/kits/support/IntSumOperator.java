/*
 * Adds two Integer arguments with Integer.sum; a null argument fails on unboxing.
 */
package app.kits.support;

import java.util.function.BiFunction;

public final class IntSumOperator implements BiFunction {
    @Override
    public final Object apply(Object first, Object second) {
        return Integer.sum((Integer) first, (Integer) second);
    }
}
