/*
 * Wraps a KitLookupApi client in one suspend fetch that returns KitSuccess with the response body
 * or KitError with the error text or the exception's string, using the caller-set base URL, a null
 * converter-factory list and a 30-second timeout.
 */
package kit

import androidx.recyclerview.widget.ApiSource
import api.KitLookupApi
import remote.KitError
import remote.KitSuccess

class KitLookupSource(): ApiSource<KitLookupApi>(KitLookupApi::class.java) {

    /**
     * The base URL must be set before the first fetch, since defaultBaseUrl() returns whatever is stored here.
     */
    public var baseUrl: String = ""

    override fun defaultBaseUrl(): String {
        return baseUrl
    }

    override fun converterFactories(): List<Nothing>? {
        return null
    }

    override fun timeoutSeconds(): Int {
        return 30
    }

    suspend fun fetchKitInfo(token: String): Any {
        return try {
            val api = api()
            val response = api.getKitInfo(token)

            if (response.isSuccessful) {
                KitSuccess(response.body()!!)
            } else {
                // A failed response without an error body gives a KitError with an empty message.
                KitError(response.errorBody()?.string() ?: "")
            }
        } catch (exception: Exception) {
            KitError(exception.toString())
        }
    }
}
