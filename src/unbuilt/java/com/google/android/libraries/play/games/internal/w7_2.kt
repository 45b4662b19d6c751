/*
 * Pairs a class whose behaviour depends on its int a with static helpers that merge maps and write
 * one field. The shared instances b, c, d and e have a of 0, 2, 9 and 14. An a of 0 enables zzb
 * and zzc for c8_2 subclasses, and an a of 9 makes zza build a HashMap. d writes a map entry
 * through the writer in protobuf wire format, choosing the encoding from the ordinal of the key's
 * r9_2.
 */
package com.google.android.libraries.play.games.internal

import android.net.NetworkInfo
import java.util.HashMap
import java.util.TreeMap

public final class w7_2(@JvmField val a: Int) : t8_2, h1_2, z1_2, o1_2, x6, h8_2 {

    /**
     * Ignores other and builds an instance with a of 6, so for it zzc throws, zza gives a TreeMap
     * and zzb gives false.
     */
    public constructor(other: w7_2) : this(6)

    public companion object {
        @JvmField
        val b: w7_2 = w7_2(0)

        @JvmField
        val c: w7_2 = w7_2(2)

        @JvmField
        val d: w7_2 = w7_2(9)

        @JvmField
        val e: w7_2 = w7_2(14)

        @JvmStatic
        fun c(first: Any?, second: Any?): r8_2 {
            // An empty second returns first as is. Otherwise, a first whose flag a is false is
            // left alone and replaced by a new empty r8_2 or by a copy with a set to true, so
            // callers must keep the returned map.
            var mapC: r8_2 = (first as r8_2)
            val mapD: r8_2 = (second as r8_2)
            if (!mapD.isEmpty()) {
                if (!mapC.a) {
                    if (mapC.isEmpty()) {
                        mapC = r8_2()
                    } else {
                        mapC = r8_2(mapC)
                        mapC.a = true
                    }
                }
                mapC.b()
                if (!mapD.isEmpty()) {
                    mapC.putAll(mapD)
                }
            }
            return mapC
        }

        @JvmStatic
        @Throws(zzmk::class)
        fun d(
            writer: p8_2,
            fieldEntry: Map.Entry<*, *>
        ) {
            val fieldDescriptor = fieldEntry.key as a8_2
            val fieldType: r9_2 = fieldDescriptor.b
            val fieldNumber: Int = fieldDescriptor.a
            val value = fieldEntry.value
            // The encoding depends on enum ordinals, so reordering r9_2 changes every field.
            // Ordinals above 17 write nothing, and a value of the wrong boxed type fails with
            // ClassCastException.
            when (fieldType.ordinal) {
                0 -> {
                    val source = writer.a as n7_2
                    source.m(fieldNumber, java.lang.Double.doubleToRawLongBits(value as Double))
                    return
                }
                1 -> {
                    val source = writer.a as n7_2
                    source.k(fieldNumber, java.lang.Float.floatToRawIntBits(value as Float))
                    return
                }
                2 -> {
                    val source = writer.a as n7_2
                    source.l(fieldNumber, value as Long)
                    return
                }
                3 -> {
                    val source = writer.a as n7_2
                    source.l(fieldNumber, value as Long)
                    return
                }
                4 -> {
                    val source = writer.a as n7_2
                    source.e(fieldNumber, value as Int)
                    return
                }
                5 -> {
                    val source = writer.a as n7_2
                    source.m(fieldNumber, value as Long)
                    return
                }
                6 -> {
                    val source = writer.a as n7_2
                    source.k(fieldNumber, value as Int)
                    return
                }
                7 -> {
                    val source = writer.a as n7_2
                    // The tag is fieldNumber shifted left 3 with wire type 0, then one byte 1 or
                    // 0; field 2 gives tag 16, while the string case below gives 2 shl 3 or 2 =
                    // 18.
                    source.r(fieldNumber shl 3)
                    source.p(
                            if ((value as Boolean)) 1.toByte() else 0.toByte()
                    )
                    return
                }
                8 -> {
                    val source = writer.a as n7_2
                    source.r(fieldNumber shl 3 or 2)
                    source.w(value as String)
                    return
                }
                9 -> {
                    // Cases 9 and 10 pass the value to the writer with a schema looked up by its
                    // runtime class in a9_2.c; a null value throws at !!.
                    writer.e(fieldNumber, value, a9_2.c.a(value!!.javaClass))
                    return
                }
                10 -> {
                    writer.d(fieldNumber, value, a9_2.c.a(value!!.javaClass))
                    return
                }
                11 -> {
                    val source = writer.a as n7_2
                    source.r(fieldNumber shl 3 or 2)
                    source.n(value as m7_2)
                    return
                }
                12 -> {
                    val source = writer.a as n7_2
                    source.j(fieldNumber, value as Int)
                    return
                }
                13 -> {
                    val source = writer.a as n7_2
                    source.e(fieldNumber, value as Int)
                    return
                }
                14 -> {
                    val source = writer.a as n7_2
                    source.k(fieldNumber, value as Int)
                    return
                }
                15 -> {
                    val source = writer.a as n7_2
                    source.m(fieldNumber, value as Long)
                    return
                }
                16 -> {
                    // zigzag encoding
                    val intValue = value as Int
                    val source = writer.a as n7_2
                    // Zigzag keeps small negatives small: 1 becomes 0 xor 2 = 2, and -1 becomes -1
                    // xor -2 = 1; the Long case below uses shr 63 the same way.
                    source.j(fieldNumber, (intValue shr 31) xor (intValue + intValue))
                    return
                }
                17 -> {
                    // zigzag encoding
                    val longValue = value as Long
                    val source = writer.a as n7_2
                    source.l(fieldNumber, (longValue shr 63) xor (longValue + longValue))
                    return
                }
            }
        }

    }

    override fun zza(): NetworkInfo? = null

    public override fun zzb() {}

    public override fun a(context: l1_2): g1_2 {
        return g1_2()
    }

    /**
     * Ignores cause and returns a new k1_2 whose a is the shared instance c.
     */
    public override fun b(cause: g1_2): Any {
        val proto = k1_2()
        proto.a = c
        return proto
    }

    override fun zzc(messageType: Class<*>): c9_2 {
        when (a) {
            0 -> {
                if (!c8_2::class.java.isAssignableFrom(messageType))
                    throw IllegalArgumentException("Unsupported message type: " + messageType.name)
                try {
                    // Reached only for an a of 0 and a c8_2 subclass; any exception from g or o is
                    // wrapped in a RuntimeException naming the type.
                    return c8_2.g(messageType.asSubclass(c8_2::class.java))
                            .o(3, null) as c9_2
                } catch (error: Exception) {
                    throw RuntimeException(
                            "Unable to get message info for " + messageType.name, error
                    )
                }
            }

            else -> throw IllegalStateException("This should never be called.")
        }
    }

    public override fun zza(value: Int): MutableMap<Any?, Any?> {
        when (a) {
            // With load factor 1.0 the map holds value entries before it first resizes. Any other
            // a ignores value and gives a TreeMap, whose keys must be mutually comparable.
            9 -> return HashMap(value, 1.0f)
            else -> return TreeMap()
        }
    }

    public override fun zzb(messageType: Class<*>): Boolean {
        when (a) {
            // Uses the same check zzc makes before it looks up message info.
            0 -> return c8_2::class.java.isAssignableFrom(messageType)
            else -> {
                return false
            }
        }
    }
}
