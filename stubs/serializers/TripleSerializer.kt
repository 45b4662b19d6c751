// Stand-in for kotlinx-serialization's internal TripleSerializer class, through the public builtin TripleSerializer().
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.TripleSerializer as BuiltinTripleSerializer

@Suppress("UNCHECKED_CAST")
class TripleSerializer(first: KSerializer<Any?>, second: KSerializer<Any?>, third: KSerializer<Any?>) :
    KSerializer<Any?> by (BuiltinTripleSerializer(first, second, third) as KSerializer<Any?>)
