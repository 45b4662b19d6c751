/*
 * Holds a kit fetch's outcome as one of two sealed subclasses, so a when over KitResult covers
 * success and error with no else branch.
 */
package remote

/** The result of a kit source fetch (kit.KitRemoteSource, kit.KitLookupSource). */
sealed class KitResult

/** The server's answer, converted: a KitsDTO, a KitDTO, a SecureURLDTO or a raw body. */
class KitSuccess(@JvmField val data: Any?) : KitResult() {
    override fun toString(): String = "KitSuccess($data)"
}

/** The error body of the response, or the text of the exception that stopped the fetch. */
class KitError(@JvmField val message: String) : KitResult() {
    override fun toString(): String = "KitError($message)"
}
