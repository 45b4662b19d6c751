// app.utils.DialogUtils's serializer lookups (kotlinx-serialization's SerializersCache parts that R8 merged there) under the name app.serial.MultiCaseFunction calls.
package utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlin.reflect.KClass
import kotlin.reflect.KType

object DialogUtils {
    /** The serializers of [types] in [module] (app.utils.DialogUtils.serializersFor). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun serializersFor(module: SerializersModule, types: List<*>, failOnMissingTypeArgSerializer: Boolean): List<KSerializer<Any?>>? =
        with(app.utils.DialogUtils) { module.serializersFor(types as List<KType>, failOnMissingTypeArgSerializer) }
            as List<KSerializer<Any?>>?

    /** The serializer of [kclass] with [serializers] for its type arguments (app.utils.DialogUtils.createSerializer). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun parametrizedSerializer(
        kclass: KClass<*>,
        serializers: List<KSerializer<Any?>>,
        elementClassifierIfArray: () -> Any?
    ): KSerializer<*>? =
        app.utils.DialogUtils.createSerializer(kclass, ArrayList(serializers), elementClassifierIfArray)
}
