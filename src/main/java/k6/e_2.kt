/*
 * Bridges Java callers to suspend functions through a hand-built Continuation that forwards the
 * outcome to a two-argument callback.
 */
package k6

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Lets Java code call a suspend function: it passes the continuation that [z] makes. */
object e_2 {
    /**
     * A continuation that calls [callback] with (value, null) when the suspend call returns and
     * with (null, exception) when it throws. It runs on Dispatchers.Default, so the callback runs
     * on a background thread. A suspend call that returns without suspending hands its value back
     * as the Java call's return value instead, and the callback is not called.
     */
    @JvmStatic
    fun z(callback: Function2<Any?, Throwable?, Any?>): Continuation<Any?> = object : Continuation<Any?> {
        override val context: CoroutineContext = Dispatchers.Default

        override fun resumeWith(result: Result<Any?>) {
            // getOrNull and exceptionOrNull split the Result, so at most one side is non-null. A
            // null value with a null exception means the call returned null.
            callback.invoke(result.getOrNull(), result.exceptionOrNull())
        }
    }
}
