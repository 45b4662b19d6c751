/*
 * Holds the challenge fetch's outcome as a success with its ChallengeDTO or an error with a
 * message; being sealed, a when over ChallengeResult needs no else branch.
 */
package response

import com.ralvaria.kolb_general.api.dto.security.ChallengeDTO

/** The result of the challenge fetch (kit.KitListSource.fetchKits). */
sealed class ChallengeResult

class ChallengeSuccess(@JvmField val dto: ChallengeDTO) : ChallengeResult() {
    override fun toString(): String = "ChallengeSuccess($dto)"
}

/** The error body of the response, or the text of the exception that stopped the fetch. */
class ChallengeError(@JvmField val message: String) : ChallengeResult() {
    override fun toString(): String = "ChallengeError($message)"
}
