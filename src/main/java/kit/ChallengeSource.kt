/*
 * Fetches a challenge through the shared ApiSource client setup and turns every outcome into a
 * ChallengeResult, so an exception from the request never reaches the caller.
 */
package kit

import androidx.recyclerview.widget.ApiSource
import api.ChallengeApi
import remote.KitConverterFactory
import response.ChallengeError
import response.ChallengeResult
import response.ChallengeSuccess

internal class ChallengeSource(): ApiSource<ChallengeApi>(ChallengeApi::class.java) {
    /**
     * Uses the same fixed backend, converter and value 7 as KitRemoteSource.
     */
    override fun defaultBaseUrl(): String {
        return "https://production.backend.example/"
    }

    override fun converterFactories(): List<KitConverterFactory> = listOf<KitConverterFactory>(KitConverterFactory(0))

    override fun timeoutSeconds(): Int {
        return 7
    }

    /**
     * Sends no header or app id; failures of any kind become ChallengeError.
     */
    suspend fun fetchChallenge(): ChallengeResult {
        return try {
            val api = api()
            val response = api.getChallenge()

            if (response.isSuccessful) {
                // A successful response with a null body makes the !! throw, and the catch below
                // turns that into a ChallengeError.
                ChallengeSuccess(response.body()!!)
            } else {
                // An error response without a readable body gives a ChallengeError with an empty
                // message.
                ChallengeError(response.errorBody()?.string() ?: "")
            }
        } catch (exception: Exception) {
            ChallengeError(exception.toString())
        }
    }
}
