/*
 * Acts as one two-argument function whose behaviour is fixed by the kind chosen at construction.
 * Each case casts its untyped arguments to the types it expects, so a wrong type throws
 * ClassCastException. Cases 0 and 1 build a serializer for a class from type arguments, and case 2
 * compares song titles. Cases 6 to 13 and the default take an accumulator first and a
 * CoroutineContext.Element second, the shape of a CoroutineContext.fold operation. Case 10 merges
 * an element into a context, and the default records thread-context updates into a ThreadState.
 */
package app.serial

import app.records.SongItem
import br.com.dalvelio.pads.OpenKitActivity
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import br.com.dalvelio.pads.a_2
import coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass
import kotlin.Unit
import kotlinx.coroutines.ThreadContextElement
import threads.ThreadState
import app.utils.DialogUtils
import kotlin.reflect.KType

/**
 * Any kind other than 0 to 13 falls to the ThreadState case.
 */
class MultiCaseFunction(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val a1: SerializersModule = EmptySerializersModule()
                val c = p1 as KClass<*>
                val list = p2 as List<*>
                @Suppress("UNCHECKED_CAST")
                val list1 = with(DialogUtils) { a1.serializersFor(list as List<KType>, true) }!! as ArrayList<KSerializer<Any?>>
                return DialogUtils.createSerializer(c, list1, KeyDescriptor(list, 0))
            }

            1 -> {
                val a1: SerializersModule = EmptySerializersModule()
                val c = p1 as KClass<*>
                val list = p2 as List<*>
                @Suppress("UNCHECKED_CAST")
                val list1 = with(DialogUtils) { a1.serializersFor(list as List<KType>, true) }!! as ArrayList<KSerializer<Any?>>
                // Differs from case 0 only by the 1 given to KeyDescriptor and by making the
                // result nullable.
                val b = DialogUtils.createSerializer(c, list1, KeyDescriptor(list, 1))
                // A null result stays null rather than being wrapped.
                return if (b != null) (b as KSerializer<Any>).nullable else null
            }

            2 -> {
                val g0 = p1 as SongItem?
                val g1 = p2 as SongItem?
                return try {
                    // A null song throws here and the catch returns 0, so null compares equal to
                    // anything. Titles ignore case: "Beat" against "beat" gives 0.
                    val b1 = g0!!.title
                    val b2 = g1!!.title
                    b1.compareTo(b2, ignoreCase = true)
                } catch (e: Exception) {
                    0
                }
            }

            3 -> {
                val map = p1 as Map<*, *>
                val c = p2 as Continuation<*>
                // Forwards both arguments unchanged to a_2.a and returns its result.
                return (a_2.a as Function2<Any?, Any?, Any?>).invoke(map, c)
            }
            4 -> {
                val w = p1 as Unit
                val e = p2 as Throwable
                val code = OpenKitActivity.requestCode
                return Unit
            }
            5 -> {
                val w = p1 as Unit
                val e = p2 as Throwable
                return Unit
            }
            6 -> {
                val b1 = p1 as Boolean
                val f = p2 as CoroutineContext.Element
                // Returns the accumulator unchanged, whatever the element is.
                return b1
            }
            7 -> {
                val h = p1 as CoroutineContext
                val f = p2 as CoroutineContext.Element
                // Same as case 7: the element is added onto the accumulated context.
                return h.plus(f)
            }
            8 -> {
                val h = p1 as CoroutineContext
                val f = p2 as CoroutineContext.Element
                return h.plus(f)
            }
            9 -> {
                val s = p1 as String
                val f = p2 as CoroutineContext.Element
                // Builds a comma list: "" with X gives "X", then "X" with Y gives "X, Y".
                return if (s.length == 0) f.toString() else s + ", " + f
            }
            10 -> {
                val h = p1 as CoroutineContext
                val f = p2 as CoroutineContext.Element
                var h1: CoroutineContext = f
                // Removing f's key first means an element with the same key is replaced rather
                // than kept twice.
                val h3 = h.minusKey(f.key)
                // If nothing else remains, the result is f alone.
                if (h3 !== EmptyCoroutineContext) {
                    val a4 = ContinuationInterceptor.Key
                    val e = h3[a4] as ContinuationInterceptor?
                    if (e == null) {
                        h1 = CombinedContext(f, h3)
                    } else {
                        val h4 = h3.minusKey(a4)
                        if (h4 === EmptyCoroutineContext) {
                            h1 = CombinedContext(e, h1)
                        } else {
                            h1 = CombinedContext(e, CombinedContext(f, h4))
                        }
                    }
                }
                return h1
            }

            11 -> {
                val intValue = p1 as Int
                val f = p2 as CoroutineContext.Element
                // Counts elements: starting from 0, a context of three elements folds to 3.
                return intValue + 1
            }

            12 -> {
                var result = p1
                val f = p2 as CoroutineContext.Element
                if (f is ThreadContextElement<*>) {
                    val acc = result
                    val logValue = (acc as? Int)
                        ?: 1
                    // A first thread element over 0 becomes the result itself. A later one finds a
                    // non-Int accumulator, treats it as 1 and returns 2. Elements that are not
                    // ThreadContextElement leave the result unchanged.
                    result = if (logValue == 0) f else logValue + 1
                }
                return result
            }

            13 -> {
                val u = p1 as ThreadContextElement<*>?
                val f = p2 as CoroutineContext.Element
                // The first ThreadContextElement found is kept for the rest of the fold.
                if (u != null) return u
                return if (f is ThreadContextElement<*>) f else null
            }

            else -> {
                val x = p1 as ThreadState
                val f = p2 as CoroutineContext.Element
                if (f is ThreadContextElement<*>) {
                    val u = f
                    val o = u.updateThreadContext(x.context)
                    val b1 = x.values
                    val d1 = x.index
                    // Example: index 0 stores the returned old value in values[0] and the element
                    // in elements[0], then index becomes 1. Both arrays must have room at index.
                    b1[d1] = o
                    val c = x.elements
                    x.index = d1 + 1
                    c[d1] = u
                }
                return x
            }
        }
    }
}
