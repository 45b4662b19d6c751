// Stand-in for kotlinx.serialization.json.JsonConfiguration as of 1.7 (its constructor is internal, and 1.6.3 on the class path has no classDiscriminatorMode).
package json

/**
 * classDiscriminatorMode defaults to null here, where kotlinx 1.7 defaults it to
 * ClassDiscriminatorMode.POLYMORPHIC.
 */
class JsonConfiguration(
    val encodeDefaults: Boolean = false,
    val ignoreUnknownKeys: Boolean = false,
    val isLenient: Boolean = false,
    val explicitNulls: Boolean = true,
    val prettyPrintIndent: String = "    ",
    val classDiscriminator: String = "type",
    val useAlternativeNames: Boolean = true,
    /** kotlinx ClassDiscriminatorMode (1.7); its value is only passed along. */
    val classDiscriminatorMode: Any? = null
)
