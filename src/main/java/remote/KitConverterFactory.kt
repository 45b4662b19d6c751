/*
 * Converts kit request and response bodies to and from JSON by handing every call to one
 * GsonConverterFactory, for every kind alike.
 */
package remote

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * The kit sources' converter: JSON through Gson, for request bodies and response bodies. The kind
 * comes from the R8-merged original; the app only uses kind 0, and every kind converts the same way.
 */
class KitConverterFactory(@JvmField val kind: Int) : Converter.Factory() {
    private val gson: GsonConverterFactory = GsonConverterFactory.create(Gson())

    /**
     * Gson's factory returns a converter for any type, so this factory takes every body; Retrofit
     * asks factories in the order they were added, so one added after this is never reached for
     * bodies.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? = gson.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? = gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
