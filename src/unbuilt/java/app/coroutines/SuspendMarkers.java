/*
 * Exposes the coroutine-suspended singleton as a static constant for shared use.
 */
package app.coroutines;

public abstract class SuspendMarkers {
    public static final intrinsics.CoroutineSingletons suspendedMarker = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
}
