// Stand-in for kotlinx.serialization.json.JsonImpl (private to kotlinx-serialization-json).
package json

import kotlinx.serialization.modules.SerializersModule

class JsonImpl(configuration: JsonConfiguration, module: SerializersModule) : Json(configuration, module)
