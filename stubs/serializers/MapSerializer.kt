// Stand-in for kotlinx-serialization's internal HashMapSerializer (kind 0) and LinkedHashMapSerializer (1), through the public builtin MapSerializer.
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer as BuiltinMapSerializer

/**
 * kind is ignored, so both kinds get the public MapSerializer, which decodes a LinkedHashMap. Kind
 * 0 therefore never gives a HashMap.
 */
@Suppress("UNCHECKED_CAST")
class MapSerializer(key: KSerializer<Any?>, value: KSerializer<Any?>, kind: Int) :
    KSerializer<Any?> by (BuiltinMapSerializer(key, value) as KSerializer<Any?>)
