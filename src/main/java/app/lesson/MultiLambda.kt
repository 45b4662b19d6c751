/*
 * Groups small stateless functions behind one kind number; invoke casts the argument for the
 * chosen branch and returns its result, or Unit for builder branches. The branches include
 * equality tests on literal strings, serializer lookup with a polymorphic fallback, descriptor
 * building, JSON entry and byte formatting, and case folding. A mismatched argument type throws
 * ClassCastException.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.lesson

import android.content.Context
import android.util.Log
import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializerOrNull
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import app.records.RecordItem

/** Small one-argument functions, selected by [kind]. */
class MultiLambda(private val kind: Int) : (Any?) -> Any? {

    /**
     * Fixes kind 2; the serializer parameter plays no part in invoke.
     */
    constructor(serializer: KSerializer<*>) : this(2)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val m = arg as m2.f_2
                return m.l()
            }
            1 -> {
                val m = arg as m2.f_2
                // Calls l() until it returns false and adds column 0 as an Int each time. The long
                // is truncated by toInt, and repeated values collapse in the set.
                return buildSet {
                    while (m.l()) {
                        add(m.getLong(0).toInt())
                    }
                }
            }
            2 -> {
                val r = arg as ClassSerialDescriptorBuilder
                r.annotations = emptyList()
            }
            3 -> {
                val s = arg as KClass<*>
                // Prefers the class's own serializer. A PolymorphicSerializer is used only when
                // jf.b1.g accepts the class, and null is returned otherwise.
                val l = s.serializerOrNull()
                if (l != null) {
                    return l
                }
                if (jf.b1.g(s)) {
                    return PolymorphicSerializer(s)
                }
                return null
            }
            4 -> {
                val s = arg as KClass<*>
                var l: KSerializer<*>? = s.serializerOrNull()
                if (l == null && jf.b1.g(s)) {
                    l = PolymorphicSerializer(s)
                }
                if (l != null) {
                    // Kind 4 uses the same lookup as kind 3 but wraps the result so it also
                    // accepts null.
                    return (l as KSerializer<Any>).nullable
                }
                return null
            }
            5 -> {
                val s = arg as String
                return s == ""
            }
            6 -> {
                val s = arg as String
                return s == "new"
            }
            7 -> {
                val s = arg as String
                return s == "most_downloaded"
            }
            8 -> {
                val s = arg as String
                return s == ""
            }
            9 -> {
                val item = arg as RecordItem
                // -1 and -2 mark the two non-record entries and return true; every other id
                // returns false.
                return item.id == -1 || item.id == -2
            }
            10 -> {
                val exception = arg as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
                // Logs and returns a fixed value so the corrupted DataStore read recovers.
                return la.h_2.b
            }
            11 -> {
                val r = arg as ClassSerialDescriptorBuilder
                // Adds one element per JSON node kind, in this order, each wrapped in kf.p_2
                // around DescriptorSupplier kinds 5 to 9.
                r.element("JsonPrimitive", kf.p_2(DescriptorSupplier(5)))
                r.element("JsonNull", kf.p_2(DescriptorSupplier(6)))
                r.element("JsonLiteral", kf.p_2(DescriptorSupplier(7)))
                r.element("JsonObject", kf.p_2(DescriptorSupplier(8)))
                r.element("JsonArray", kf.p_2(DescriptorSupplier(9)))
            }
            12 -> {
                val entry = arg as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // writes the key quoted
                lf.w_2.a(builder, key)
                // Example: key a with value 1 yields "a":1.
                return builder.append(':').append(value).toString()
            }
            13 -> {
                val b = arg as Byte
                // %02x formats a Byte as unsigned, so -1 gives "ff" and 10 gives "0a".
                val hex = java.lang.String.format("%02x", *arrayOf(b))
                return hex
            }
            14 -> {
                val text = arg as String
                var out = text
                // Empty input comes back unchanged. Otherwise "hELLO" becomes "Hello", using
                // Locale.ROOT so the result does not depend on the device language.
                if (out.length > 0) {
                    val first = out.substring(0, 1).uppercase(Locale.ROOT)
                    val rest = out.substring(1).lowercase(Locale.ROOT)
                    out = first + rest
                }
                return out
            }
            15 -> {
                val element = arg as CoroutineContext.Element
                // Returns null for any context element that is not a dispatcher.
                return element as? CoroutineDispatcher
            }
            else -> {
                val context = arg as Context
                // Any kind above 15 takes this branch and expects a Context.
                return wb.g_2(context)
            }
        }
        return Unit
    }
}
