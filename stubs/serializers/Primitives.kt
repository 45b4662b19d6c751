// Stand-in for kotlinx-serialization's internal BUILTIN_SERIALIZERS table (Primitives.kt), the primitive and String part of it, through the public builtins.
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.KClass

object Primitives {
    /**
     * Arrays, unsigned types and the table's other non-primitive classes are missing here, so
     * looking them up gives null. kotlinx.serialization's table maps them.
     */
    @JvmField
    val BUILTIN_SERIALIZERS: Map<KClass<*>, KSerializer<*>> = mapOf(
        String::class to String.serializer(),
        Char::class to Char.serializer(),
        Double::class to Double.serializer(),
        Float::class to Float.serializer(),
        Long::class to Long.serializer(),
        Int::class to Int.serializer(),
        Short::class to Short.serializer(),
        Byte::class to Byte.serializer(),
        Boolean::class to Boolean.serializer(),
        Unit::class to Unit.serializer()
    )
}
