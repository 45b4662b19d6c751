/*
 * One suspend GET that returns the raw Retrofit Response, so callers check the status and a null
 * body before using the ChallengeDTO.
 */
package api

import com.ralvaria.kolb_general.api.dto.security.ChallengeDTO
import retrofit2.Response
import retrofit2.http.GET

/**
 * The challenge API (kit.ChallengeSource): a fresh one-time number that the next
 * signed request (KitRemoteApi) signs together with its parameters.
 */
interface ChallengeApi {
    @GET("v1/security/challenge")
    suspend fun getChallenge(): Response<ChallengeDTO>
}
