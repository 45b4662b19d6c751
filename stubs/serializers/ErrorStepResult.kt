// Stand-in for kotlinx-serialization's internal platform helpers: compiledSerializerImpl / constructSerializerForGivenTypeArgs, serializerNotRegistered and KType.kclass().
package serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass
import kotlin.reflect.KType

object ErrorStepResult {
    /** The plugin-made serializer of [kclass] (through its Companion's serializer(typeArgs...) when [args] are given), or null. */
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun compiledSerializer(kclass: KClass<*>, vararg args: KSerializer<Any?>): KSerializer<*>? {
        // With no args this also returns built-in serializers such as String's or Int's, because
        // serializerOrNull falls back to them. compiledSerializerImpl returns null for such
        // classes.
        if (args.isEmpty()) return kclass.serializerOrNull()
        return try {
            val companion = kclass.java.getDeclaredField("Companion").apply { isAccessible = true }.get(null)
            val method = companion.javaClass.methods.firstOrNull { m ->
                m.name == "serializer" && m.parameterTypes.size == args.size &&
                    m.parameterTypes.all { it == KSerializer::class.java }
            }
            method?.invoke(companion, *args) as KSerializer<*>?
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    @JvmStatic
    fun throwSerializerNotFound(kclass: KClass<*>): Nothing =
        throw SerializationException(
            "Serializer for class '${kclass.simpleName}' is not found.\n" +
                "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
        )

    @JvmStatic
    fun classOf(type: KType): KClass<*> =
        type.classifier as? KClass<*> ?: throw IllegalArgumentException("Only KClass supported as classifier, got ${type.classifier}")
}
