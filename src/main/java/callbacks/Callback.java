/*
 * Java interface over Kotlin's Function0, so Java lambdas and method references can serve as
 * Kotlin no-argument actions that return an Object.
 */
package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * A deferred action: {@link #invoke()} runs it. Some callers name it callback.Callback or
 * callback.PendingAction (import aliases). It is a Function0, so it can go wherever the ad
 * helpers take a plain action.
 */
public interface Callback extends Function0<Object> {
    @Override
    Object invoke();
}
