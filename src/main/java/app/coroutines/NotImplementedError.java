/*
 * Unchecked Error with a fixed message, whatever int the constructor receives.
 */
package app.coroutines;

public final class NotImplementedError extends Error {
    public NotImplementedError(int i) {
        super("An operation is not implemented.");
    }
}
