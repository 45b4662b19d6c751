// Stand-in for kotlinx.serialization.json.JsonBuilder (its constructor is internal): the flags app.utils.DialogUtils.Json lets the caller set.
package json

class JsonBuilder {
    var encodeDefaults = false
    var explicitNulls = true
    var ignoreUnknownKeys = false
    var isLenient = false
}
