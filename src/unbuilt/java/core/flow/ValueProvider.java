/*
 * Supplies an enabled flag, an interval, a rate and a value resolved through a continuation.
 */
package core.flow;

public interface ValueProvider {
    Boolean isEnabled();

    se.Interval getInterval();

    Double getRate();

    Object resolve(app.coroutines.SafeContinuation continuation);
}
