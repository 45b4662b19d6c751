// Stand-in for the kotlinx-serialization-json check run on a descriptor before its JsonNames map is built (internal to kotlinx-serialization-json; nothing is checked here).
package validation

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json

object DescriptorValidator {
    @JvmStatic
    fun validate(descriptor: SerialDescriptor, json: Json) {
    }
}
