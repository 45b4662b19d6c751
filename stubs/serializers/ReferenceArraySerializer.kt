// Stand-in for kotlinx-serialization's internal ReferenceArraySerializer, through the public builtin ArraySerializer().
package serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlin.reflect.KClass

@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
class ReferenceArraySerializer(kClass: KClass<Any>, element: KSerializer<Any?>) :
    KSerializer<Any?> by (ArraySerializer(kClass, element) as KSerializer<Any?>)
