package kit

import androidx.recyclerview.widget.ApiSource
import api.KitListApi
import remote.KitConverterFactory
import response.ChallengeError
import response.ChallengeResult
import response.ChallengeSuccess

internal class KitListSource(): ApiSource<KitListApi>(KitListApi::class.java) {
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
    suspend fun fetchKits(): ChallengeResult {
        return try {
            val api = api()
            val response = api.getKits()

            if (response.isSuccessful) {
                ChallengeSuccess(response.body()!!)
            } else {
                ChallengeError(response.errorBody()?.string() ?: "")
            }
        } catch (exception: Exception) {
            ChallengeError(exception.toString())
        }
    }
}
