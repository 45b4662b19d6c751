/*
 * Caches the single value of a wrapped factory. The first get() calls the factory under a lock,
 * stores the result and drops the factory, and later calls return the cached value without
 * locking. of() returns the delegate itself when it is already a ScopedProvider, so wrapping twice
 * adds no extra layer.
 */
package scope;

public final class ScopedProvider implements Provider {
    /**
     * Sentinel meaning no value is stored yet. It is compared by identity, so a factory result of
     * null still counts as a stored value.
     */
    public static final Object UNSET = new Object();
    public volatile Object instance;
    public volatile ProviderHolder factory;

    public static Provider of(ProviderHolder delegate) {
        // Returning the delegate as is keeps one cache per value rather than nesting caches.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }

        ScopedProvider provider = new ScopedProvider();

        provider.instance = UNSET;
        provider.factory = delegate;

        return (Provider) provider;
    }

    @Override
    public final Object get() {
        // Double-checked locking: the volatile read skips the lock once a value exists, and the
        // second read inside the lock stops two threads from both calling the factory.
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = factory.get();

                    // Re-reads instance because factory.get() can call back into this provider and
                    // store a value first. The same object is accepted, while a different one
                    // means a cycle and throws.
                    Object currentInstance = instance;

                    if (currentInstance != UNSET && currentInstance != result)
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance + " & " + result + ". "
                                        + "This is likely due to a circular dependency.");

                    instance = result;
                    // Clearing the factory lets it be garbage collected, since get() no longer
                    // reads it once instance holds a value.
                    factory = null;
                }
            }
        }
        return result;
    }
}
