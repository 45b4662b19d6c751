// Stand-in for androidx.room internals that R8 merged into app.lesson.LessonActionCoroutine (RoomDatabase's
// transaction thread-local and TransactionElement): only the members its Room branch (receiveData) uses.
package app.lesson

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** RoomDatabase: the context of the transaction running on this thread. */
abstract class TransactionDatabase {
    val transactionThreadLocal = ThreadLocal<CoroutineContext>()
}

/** Room's TransactionElement: marks a context as inside a transaction on [dispatcher]. */
class TransactionContextElement(val dispatcher: ContinuationInterceptor) : AbstractCoroutineContextElement(Key) {
    /**
     * This has no acquire or release reference count, unlike Room's TransactionElement.
     */
    companion object Key : CoroutineContext.Key<TransactionContextElement>
}
