/*
 * Holds one global flag, and the private constructor keeps the class from being instantiated.
 */
package guide;

/** The first-run hint that points at the kit store; it goes once the store has been opened. */
public final class KitsHint {
    public static boolean enabled;

    private KitsHint() {
    }
}
