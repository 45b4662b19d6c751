package kit

import androidx.recyclerview.widget.w_2
import api.KitLookupApi
import remote.KitError
import remote.KitSuccess

class KitLookupSource(): w_2<KitLookupApi>(KitLookupApi::class.java) {

    /**
     * The base URL must be set before the first fetch, since f() returns whatever is stored here.
     */
    public var baseUrl: String = ""

    override fun f(): String {
        return baseUrl
    }

    override fun g(): List<Nothing>? {
        return null
    }

    override fun n(): Int {
        return 30
    }

    /**
     * Failures and exceptions both come back as KitError.
     */
    suspend fun fetchKitInfo(token: String): Any {
        return try {
            val api = i() as KitLookupApi
            val response = api.getKitInfo(token)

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
