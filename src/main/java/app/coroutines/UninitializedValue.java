/*
 * Shared sentinel object that SynchronizedLazyImpl compares against by identity to detect an unset
 * value.
 */
package app.coroutines;

public final class UninitializedValue {
    public static final UninitializedValue UNINITIALIZED;
    static {
        UninitializedValue uninitializedValue = new UninitializedValue();
        UNINITIALIZED = uninitializedValue;
    }
}
