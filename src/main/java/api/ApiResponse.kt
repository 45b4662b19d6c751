package api

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * What the app's suspend API methods return, read the way the kit sources read it:
 * `a.k()` = the HTTP status was 2xx, `b` = the converted body (null on an error), `c` = the
 * error body (null on success). Built from Retrofit's [Response] by [ApiResponseCallAdapterFactory].
 */
class ApiResponse<T>(
    @JvmField val a: Status,
    @JvmField val b: T?,
    @JvmField val c: ResponseBody?,
) {
    /** The HTTP status line of the response. */
    class Status(@JvmField val code: Int, @JvmField val message: String) {
        /** True for a 2xx status. */
        fun k(): Boolean = code in 200..299

        override fun toString(): String = "$code $message"
    }

    companion object {
        @JvmStatic
        fun <T> of(response: Response<T>): ApiResponse<T> =
            ApiResponse(Status(response.code(), response.message()), response.body(), response.errorBody())
    }
}

/**
 * Lets a Retrofit method (suspend or not) return `ApiResponse<T>` or `Call<ApiResponse<T>>`: the
 * body is converted as T, and an HTTP error comes back as an [ApiResponse] instead of an
 * exception. Network and conversion failures still throw.
 */
object ApiResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val wrapped = getParameterUpperBound(0, returnType)
        if (getRawType(wrapped) != ApiResponse::class.java) return null
        require(wrapped is ParameterizedType) { "ApiResponse needs a type argument, e.g. ApiResponse<KitsDTO>" }
        val bodyType = getParameterUpperBound(0, wrapped)
        return object : CallAdapter<Any?, Call<ApiResponse<Any?>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any?>): Call<ApiResponse<Any?>> = ApiResponseCall(call)
        }
    }
}

/** A call whose every HTTP response, success or error, arrives as a successful [ApiResponse]. */
private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {
    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.of(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onFailure(this@ApiResponseCall, t)
            }
        })
    }

    override fun execute(): Response<ApiResponse<T>> = Response.success(ApiResponse.of(delegate.execute()))

    override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
