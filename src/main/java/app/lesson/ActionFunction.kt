/*
 * Bundles many unrelated one-argument functions into one class. The constructor stores a captured
 * value and a kind number. invoke casts the captured value and its argument to the types that kind
 * expects, then runs that branch. If the objects don't match the chosen kind, the cast throws
 * ClassCastException. Branches that compute something return it, and branches that only act fall
 * through to the trailing Unit. Any kind outside 0 to 17 takes the final else branch.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.lesson

import android.util.Log
import androidx.datastore.core.CorruptionException
import app.download.DownloadTask
import app.download.TaskState
import app.pedals.model.EffectType
import java.util.Collections
import java.util.Objects
import kits.KitAdapter
import kits.KitEntry
import app.kits.support.KitViewHolder
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement

/** One-argument functions over a captured value, selected by [kind]. */
class ActionFunction(
    private val captured: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Fixes kind 2 and stores target as the captured value.
     */
    constructor(target: cf.d_2, source: cf.c_2) : this(target, 2)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Stores the argument into field e of the captured object and returns Unit.
                val db = arg as k2.b_2
                (captured as e3.i_2).e = db
                return Unit
            }
            1 -> {
                return (captured as RoomDatabase).e(arg as DatabaseConfig)
            }
            // Calls b(null) on the captured object, then falls through to return Unit.
            2 -> {
                (captured as cf.d_2).b(null)
            }
            3 -> {
                // Builds a two-element descriptor: a "type" string and a contextual "value" whose
                // serial name embeds the base class's simple name.
                val serializer = captured as PolymorphicSerializer<*>
                val r = arg as ClassSerialDescriptorBuilder
                r.element("type", String.serializer().descriptor)
                r.element("value", buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (serializer.baseClass as kotlin.jvm.internal.ClassReference).simpleName + ">",
                    SerialKind.CONTEXTUAL,
                    *arrayOf<SerialDescriptor>()
                ))
                // Annotations are reset to an empty list after the elements are added.
                r.annotations = emptyList()
            }
            // Prunes every Set-valued entry of the mutable map down to the current value, then
            // records how many sets survived. Example: with limit "x", {a={"x","y"}, b={"z"},
            // n=5}, a becomes {"x"}, b is removed, n is skipped, and 1 is stored under key.
            4 -> {
                val locked = captured as f9.j
                val mutable = arg as g1.b_2
                val key = f9.j.c
                var change = 0L
                val entries = mutable.a().entries
                for ((entryKey, entryValue) in entries) {
                    if (entryValue !is Set<*>) {
                        continue
                    }
                    @Suppress("UNCHECKED_CAST")
                    val pk = entryKey as g1.e_2<Set<String>>
                    val values = entryValue
                    // The limit is recomputed from the clock for each entry, so entries visited at
                    // different times can be compared against different values.
                    val limit = locked.b(System.currentTimeMillis())
                    val clean = values.contains(limit)
                    // keep only the current entry of each set
                    if (clean) {
                        val newSet = HashSet<String>(1)
                        val element = arrayOf(limit)[0]
                        Objects.requireNonNull(element)
                        if (!newSet.add(element)) {
                            throw java.lang.IllegalArgumentException("duplicate element: $element")
                        }
                        // The surviving set is a fresh unmodifiable singleton that holds only the
                        // limit value.
                        val result0 = Collections.unmodifiableSet(newSet)
                        mutable.d(pk, result0)
                        change++
                    } else {
                        mutable.c(pk)
                    }
                }
                // With no surviving set, the counter key is removed rather than stored as zero.
                if (change == 0L) {
                    mutable.c(key)
                } else {
                    mutable.d(key, change)
                }
                return null
            }
            5 -> {
                val r = captured as gf.h_2
                val raw = arg as Int
                // Formats "name: serialName" from the parallel arrays f and g at the same index;
                // an index outside either array throws.
                return r.f[raw] + ": " + r.g[raw].serialName
            }
            6 -> {
                val owner = captured as ia.i0_2
                val fallback = arg as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", fallback)
                // Logs the corruption and returns a replacement value instead of rethrowing, so
                // the DataStore read recovers.
                return ia.h0_2(owner.a.a(null), null, null)
            }
            7 -> {
                val holder = captured as ic.a_2
                val source = arg as String
                // Matches are case-sensitive and need the colon, so the prefix "a" matches "a:x"
                // but not "ab:x".
                return source.startsWith(holder.a.a + ":", false)
            }
            8 -> {
                val type = captured as EffectType
                val scope = arg as String
                // Example: keyPrefix "delay" accepts "delay:mix" but rejects "delayed" and
                // "Delay:mix".
                return scope.startsWith(type.keyPrefix + ":", false)
            }
            9 -> {
                val task = captured as DownloadTask
                val state = arg as TaskState
                // Ordinal 0 starts DailyLessonTask kind 3 in the task's scope, and nothing runs if
                // the scope is null. Ordinal 1 clears current. Any other ordinal throws.
                when (state.ordinal) {
                    0 -> {
                        val scope = task.scope as CoroutineScope?
                        if (scope != null) {
                            scope.launch(block = DailyLessonTask(task, 3) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                    1 -> {
                        task.current = null
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            10 -> {
                val r = arg as ClassSerialDescriptorBuilder
                // Only clears annotations and adds no elements.
                r.annotations = emptyList()
            }
            11 -> {
                val i: Int
                val descriptor = captured as SerialDescriptor
                i = arg as Int
                val name = descriptor.getElementName(i)
                val str = descriptor.getElementDescriptor(i).serialName
                // Example: element 0 named "id" with descriptor serial name "kotlin.Int" gives
                // "id: kotlin.Int".
                return "$name: $str"
            }
            12 -> {
                val serializer = captured as jf.r1_2
                val builder = arg as ClassSerialDescriptorBuilder
                // Elements are added in order first, second, third, taken from serializers a, b
                // and c.
                builder.element("first", serializer.a.descriptor)
                builder.element("second", serializer.b.descriptor)
                builder.element("third", serializer.c.descriptor)
            }
            13 -> {
                val l = arg as KTypeProjection
                val variance = l.variance
                val type = l.type

                // A null variance marks a star projection. Otherwise the type text gets an "in "
                // or "out " prefix, or none for INVARIANT, so OUT over T renders "out T".
                if (variance == null) {
                    return "*"
                }
                else {
                    val reference = type as? kotlin.jvm.internal.TypeReference
                    val tree: String = reference?.toString()
                        ?: type.toString()

                    return when (variance) {
                        KVariance.INVARIANT -> {
                            tree
                        }
                        KVariance.IN -> {
                            "in $tree"
                        }
                        KVariance.OUT -> {
                            "out $tree"
                        }
                    }
                }
            }
            14 -> {
                val p = captured as lf.m_2
                val v = arg as JsonElement
                // Passes the last entry of a, cast to String, as the key together with the
                // element.
                p.N(p.a.last() as String, v)
                return Unit
            }
            15 -> {
                val holder = captured as KitViewHolder
                val list = arg as List<*>
                val adapter = holder.adapter
                // Rebuilds the adapter list with a -1 entry at the front and a -2 entry at the
                // end, so a list of 3 items becomes 5. Any exception on the way yields false
                // instead of propagating.
                return (try {
                    val items = adapter.items
                    items.clear()
                    items.addAll(list)
                    items.add(0, KitEntry(-1))
                    items.add(KitEntry(-2))
                    val shared = KitAdapter.listAdapter
                    // listAdapter is shared and nullable; when it is null the list changes but no
                    // refresh is signalled.
                    if (shared != null) {
                        shared.notifyDataSetChanged()
                    }
                    true
                } catch (e: Exception) {
                    false
                })
            }
            16 -> {
                val listener = captured as rc.k
                val player = arg as nc.e_2
                val parent = player as rc.h_2
                val list = parent.c
                // Holds the monitor of parent.c while the listener is added to parent.d.
                synchronized(list) {
                    parent.d.add(listener)
                }
            }
            17 -> {
                val acc = captured as String
                val acc2 = arg as String
                // For a blank acc2 the longer string wins and a tie returns acc2: acc "ab" with
                // acc2 "   " returns "   ". Non-blank input goes to v2.e_2.c.
                if (acc2.isBlank()) {
                    if (acc2.length >= acc.length) {
                        return acc2
                    } else {
                        return acc
                    }
                } else {
                    return v2.e_2.c(acc, acc2)
                }
            }
            else -> {
                // The same-object check uses identity, and a null argument becomes "null".
                return if (arg === captured) "(this Collection)" else arg.toString()
            }
        }
        // Action-only branches (0 and 14 excepted) reach here and return Unit.
        return Unit
    }
}
