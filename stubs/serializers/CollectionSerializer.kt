// Stand-in for kotlinx-serialization's internal ArrayListSerializer (kind 0), HashSetSerializer (1) and LinkedHashSetSerializer (2), through the public builtins.
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer

/**
 * Kinds 1 and 2 both get SetSerializer, which in kotlinx.serialization is the LinkedHashSet
 * serializer. So kind 1 decodes a LinkedHashSet, not a HashSet.
 */
@Suppress("UNCHECKED_CAST")
class CollectionSerializer(element: KSerializer<Any?>, kind: Int) :
    KSerializer<Any?> by ((if (kind == 0) ListSerializer(element) else SetSerializer(element)) as KSerializer<Any?>)
