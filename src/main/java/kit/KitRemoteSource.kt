/*
 * Fetches kit data from a fixed backend through a KitRemoteApi client with one KitConverterFactory
 * and a 7-second timeout. Each fetch first passes a map of identifiers to the injected
 * requestFunction and sends the first value of the returned pair as a header in the API call. The
 * result is KitSuccess with the body or KitError with the error body text or exception string. It
 * is typed as Any, so callers must check which one they got.
 */
package kit

import androidx.recyclerview.widget.ApiSource
import com.ralvaria.kolb_general.api.dto.kit.KitIdentifierDTO
import api.KitRemoteApi
import remote.KitConverterFactory
import remote.KitError
import remote.KitSuccess

internal class KitRemoteSource(
    val appId: String,
    val requestFunction: suspend (
        body: Map<String, String>
    ) -> Pair<String, String?>
): ApiSource<KitRemoteApi>(KitRemoteApi::class.java) {
    override fun defaultBaseUrl(): String {
        return "https://production.backend.example/"
    }

    override fun converterFactories(): List<KitConverterFactory> = listOf<KitConverterFactory>(KitConverterFactory(0))

    override fun timeoutSeconds(): Int {
        return 7
    }

    suspend fun fetchKit(kitId: Int): Any {
        return try {
            // Only the pair's first value is used. For kit 42 the map holds app_id and kit_id
            // "42". The call sits inside the try, so its exceptions also become a KitError.
            val (headerValue, _) = requestFunction(
                mapOf(
                    "app_id" to appId,
                    "kit_id" to kitId.toString()
                )
            )

            val api = api()
            val identifier = KitIdentifierDTO(
                appId = appId,
                kitId = kitId,
                platform = "android"
            )
            val response = api.getKit(headerValue, identifier)

            if (response.isSuccessful) {
                KitSuccess(response.body()!!)
            } else {
                KitError(response.errorBody()?.string() ?: "")
            }
        } catch (exception: Exception) {
            KitError(exception.toString())
        }
    }

    suspend fun fetchAppKits(): Any {
        try {
            val (headerValue, _) = requestFunction(
                mapOf(
                    "app_id" to appId
                )
            )

            val api = api()
            val response = api.getAppKits(headerValue, appId)

            return if (response.isSuccessful) {
                KitSuccess(response.body()!!)
            } else {
                KitError(response.errorBody()?.string() ?: "")
            }
        } catch (exception: Exception) {
            // Only this fetch prints the stack trace before returning the KitError.
            exception.printStackTrace()
            return KitError(exception.toString())
        }
    }

    suspend fun fetchKitDetails(kitId: Int, includeKey: String): Any {
        return try {

            val (headerValue, _) = requestFunction(
                mapOf(
                    "app_id" to appId,
                    "kit_id" to kitId.toString()
                )
            )


            val api = api()
            // includeKey is forwarded as given, along with a fixed true flag and the platform
            // "android".
            val response = api.getKitDetails(
                headerValue,
                appId,
                kitId,
                includeKey,
                true,
                "android"
            )

            if (response.isSuccessful) {
                KitSuccess(response.body()!!)
            } else {
                KitError(response.errorBody()?.string() ?: "")
            }
        } catch (exception: Exception) {
            KitError(exception.toString())
        }
    }
}
