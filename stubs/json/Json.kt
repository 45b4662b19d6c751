// Stand-in for kotlinx.serialization.json.Json with its Default instance (built by app.utils.DialogUtils.Json, which needs the 1.7 configuration of json.JsonConfiguration).
package json

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Holds only the configuration and module in this stub, while kotlinx Json also encodes and
 * decodes.
 */
open class Json(val configuration: JsonConfiguration, val serializersModule: SerializersModule) {
    companion object Default : Json(JsonConfiguration(), EmptySerializersModule())
}
