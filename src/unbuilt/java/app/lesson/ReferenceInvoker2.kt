/*
 * Runs one of two actions on the bound receiver with two raw arguments, chosen by variant. Variant
 * 0 runs a suspending transaction block for a RoomDatabase, taking the block and the caller's
 * continuation and returning whatever starting the block returns, which may be the suspension
 * marker. The block runs directly when the database is already inside a transaction in
 * compatibility mode, or when the context holds a connection element. Otherwise it is wrapped and
 * run either on the context's transaction dispatcher or on the database's transaction executor.
 * Any other variant records on an EmitterState whether a descriptor element is both required and
 * nullable.
 */
package app.lesson

import descriptors.KeyDescriptor
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import markers.EmitterState
import tasks.TransactionRunnable

/**
 * Function reference to a method with two arguments; [variant] selects which one is called on the bound receiver.
 */
class ReferenceInvoker2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val requested = p0 as (Continuation<Any?>) -> Any?
                @Suppress("UNCHECKED_CAST")
                val continuation = p1 as Continuation<Any?>
                val receiver = this.receiver as RoomDatabase
                // The direct call needs all three: compatibility mode, an open database and an
                // active transaction.
                if (receiver.inCompatibilityMode() && receiver.isOpenInternal() && receiver.inTransaction()) {
                    requested.invoke(continuation)
                } else {
                    val key = continuation.context[ConnectionElement.Key]
                    // With a connection element already in the context, the block runs as is.
                    if (key != null) {
                        requested.invoke(continuation)
                    } else {
                        // One wrapper serves both the dispatcher path and the executor path below.
                        val callback = TransactionBlock(requested, null, 0)
                        val contextElement = continuation.context[TransactionElement.Key]
                        // If the transaction element or its dispatcher is missing, the block goes
                        // to the database's transaction executor.
                        val dispatcher = contextElement?.transactionDispatcher
                        if (dispatcher != null) {
                            val call: suspend () -> Any? = { withContext(dispatcher, callback) }
                            // Runs the suspending call on the caller's continuation
                            @Suppress("UNCHECKED_CAST")
                            val start = call as (Continuation<Any?>) -> Any?
                            start(continuation)
                        } else {
                            val call: suspend () -> Any? = {
                                suspendCancellableCoroutine { cancellableContinuation ->
                                    try {
                                        val executor = receiver.internalTransactionExecutor
                                        // The coroutine stays suspended until
                                        // cancellableContinuation is resumed or cancelled.
                                        executor.execute(TransactionRunnable(cancellableContinuation, receiver, callback, 1))
                                    } catch (e: java.util.concurrent.RejectedExecutionException) {
                                        // A rejected task cancels the caller with this exception,
                                        // with the rejection kept as its cause.
                                        cancellableContinuation.cancel(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
                                    }
                                }
                            }
                            // Runs the suspending call on the caller's continuation
                            @Suppress("UNCHECKED_CAST")
                            val start = call as (Continuation<Any?>) -> Any?
                            start(continuation)
                        }
                    }
                }
            }
            else -> {
                val event = p0 as KeyDescriptor
                val i = (p1 as Number).toInt()
                val r = receiver as EmitterState
                // Short-circuits: an optional element yields false without calling element(i),
                // while a non-optional nullable element yields true.
                r.requiredNullable = !event.isOptional(i) && event.element(i).isNullable()
                r.requiredNullable
            }
        }
    }
}
