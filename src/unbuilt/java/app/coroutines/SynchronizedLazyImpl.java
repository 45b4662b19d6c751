/*
 * Computes a value at most once per publication from a Callback and caches it, using a
 * compare-and-set on field b instead of a lock. getValue returns b as soon as it differs from the
 * UNINITIALIZED sentinel; otherwise it runs the initializer and tries to publish the result.
 */
package app.coroutines;

import functions.Callback;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazyImpl implements Lazy, Serializable {
    public volatile Callback initializer;
    // Updated through valueUpdater, which looks this field up by name
    public volatile Object b;
    public static final AtomicReferenceFieldUpdater valueUpdater;

    @Override // coroutines.Lazy
    public final Object getValue() {
        // Fast path: a single volatile read returns the value once any thread has published one.
        Object current = this.b;
        Object uninitialized = UninitializedValue.UNINITIALIZED;
        if (current != uninitialized) {
            return current;
        }
        Callback initializer = this.initializer;
        if (initializer != null) {
            // Several threads may run the initializer at once; only the first successful
            // compareAndSet publishes, and the others leave the loop and return the winner's value
            // from b.
            Object computed = initializer.invoke();
            AtomicReferenceFieldUpdater updater = valueUpdater;
            do {
                if (updater.compareAndSet(this, uninitialized, computed)) {
                    // Only the winning thread drops the initializer, and only after b is set.
                    this.initializer = null;
                    return computed;
                }
            } while (updater.get(this) == uninitialized);
        }
        return this.b;
    }

    /**
     * Reports the value only when it is already set, so toString never runs the initializer.
     */
    public final String toString() {
        if (this.b != UninitializedValue.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    static {
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazyImpl.class, Object.class, "b");
    }
}
