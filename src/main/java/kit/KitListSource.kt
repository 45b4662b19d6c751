package kit

import androidx.recyclerview.widget.w_2
import api.KitListApi
import remote.KitConverterFactory
import response.ChallengeError
import response.ChallengeResult
import response.ChallengeSuccess

internal class KitListSource(): w_2<KitListApi>(KitListApi::class.java) {
    /**
     * Uses the same fixed backend, converter and value 7 as KitRemoteSource.
     */
    override fun f(): String {
        return "https://production.backend.example/"
    }

    override fun g(): List<KitConverterFactory> = listOf<KitConverterFactory>(KitConverterFactory(0))

    override fun n(): Int {
        return 7
    }

    /**
     * Sends no header or app id; failures of any kind become ChallengeError.
     */
    suspend fun fetchKits(): ChallengeResult {
        return try {
            val api = i() as KitListApi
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
