/*
 * A single suspend GET that sends the token as a query parameter and returns the unparsed body,
 * which the caller must decode and close.
 */
package api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Looks a kit up by a token (kit.KitLookupSource, which nothing in the app calls). The source has
 * no converter factory, so the body comes back raw: the kit's store data as JSON (a KitDTO).
 */
interface KitLookupApi {
    @GET("v1/kits/info")
    suspend fun getKitInfo(@Query("token") token: String): Response<ResponseBody>
}
