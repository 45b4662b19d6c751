/*
 * Retrofit interface for the kit store; each method is a suspend call returning the raw Response,
 * so callers check the status code and a null body themselves. The caller works out the signature
 * for every call and passes it as the first argument; the signed parameters always name the app
 * id, plus the kit id for getKit and getKitDetails. getKit carries both ids in a request body,
 * whereas the other calls put them in the path. The relative paths have no leading slash, so they
 * resolve under the base URL's path, which ApiSource always ends with a slash.
 */
package api

import com.ralvaria.kolb_general.api.dto.SecureURLDTO
import com.ralvaria.kolb_general.api.dto.kit.KitDTO
import com.ralvaria.kolb_general.api.dto.kit.KitIdentifierDTO
import com.ralvaria.kolb_general.api.dto.kit.KitsDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The kit store API (kit.KitRemoteSource). Every call carries the request signature made by
 * com.ralvaria.security.SecurityHandler over the call's parameters and a fresh server challenge
 * (see ChallengeApi) in the header [SIGNATURE_HEADER].
 */
interface KitRemoteApi {
    /** The app's kit list. Signed parameters: `:app_id=<appId>`. */
    @GET("v1/apps/{app_id}/kits")
    suspend fun getAppKits(
        @Header(SIGNATURE_HEADER) signature: String,
        @Path("app_id") appId: String,
    ): Response<KitsDTO>

    /** The download URL of one kit's zip. Signed parameters: `:app_id=<appId>:kit_id=<kitId>`. */
    @POST("v1/kits/url")
    suspend fun getKit(
        @Header(SIGNATURE_HEADER) signature: String,
        @Body identifier: KitIdentifierDTO,
    ): Response<SecureURLDTO>

    /**
     * One kit's store data. [include] names an extra field to fill (e.g. "url_kit_zip");
     * [countClick] true counts the request as a download. Signed parameters:
     * `:app_id=<appId>:kit_id=<kitId>`.
     */
    @GET("v1/apps/{app_id}/kits/{kit_id}")
    suspend fun getKitDetails(
        @Header(SIGNATURE_HEADER) signature: String,
        @Path("app_id") appId: String,
        @Path("kit_id") kitId: Int,
        @Query("include") include: String,
        @Query("count_click") countClick: Boolean,
        @Query("platform") platform: String,
    ): Response<KitDTO>

    companion object {
        /** The header that carries the request signature. */
        const val SIGNATURE_HEADER = "X-Kit-Signature"
    }
}
