/*
 * Base for the app's Retrofit sources: a subclass supplies the interface class, URL, converters
 * and timeout, and api() turns them into one service instance per source object. The base URL and
 * client are worked out only when the service is first built, so a system property set after the
 * first api() call does not move an existing source. Every source derives its client from one
 * lazily made OkHttpClient through newBuilder(). The sources therefore share its connection pool
 * and dispatcher, while each gets its own timeouts.
 */
package androidx.recyclerview.widget

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * The app's Retrofit base (R8 moved it into this package; it has nothing to do with RecyclerView).
 * A subclass names its base URL [defaultBaseUrl], its converter factories [converterFactories] and
 * its timeout [timeoutSeconds] in seconds; [api] builds the service for the interface given to the
 * constructor once and then reuses it.
 *
 * The base URL setting: when the Java system property [BASE_URL_PROPERTY] (`funk.kits.url`) is
 * set and not blank, every source sends its requests there instead of to [defaultBaseUrl]. Tests
 * and the start runner set it to the local replacement server (see stubs/kitserver).
 */
abstract class ApiSource<T>(private val service: Class<T>) {

    @Volatile
    private var cached: T? = null

    /** The base URL of the API, with a trailing slash. */
    abstract fun defaultBaseUrl(): String

    /** The converter factories, in the order Retrofit should try them; null means none. */
    open fun converterFactories(): List<Converter.Factory>? = null

    /** The connect, read and write timeout in seconds. */
    open fun timeoutSeconds(): Int = 30

    /** The service, built on the first call. */
    fun api(): T {
        // This is the fast path without locking once the service exists.
        cached?.let { return it }
        synchronized(this) {
            // Checked again inside the lock; otherwise two threads that both missed the fast path
            // would each build a service.
            cached?.let { return it }
            val retrofit = Retrofit.Builder()
                .baseUrl(requestBaseUrl())
                .client(client(timeoutSeconds()))
            // null adds no factory at all; Retrofit tries the factories in the order they are
            // added.
            converterFactories()?.forEach { retrofit.addConverterFactory(it) }
            val created = retrofit.build().create(service)
            cached = created
            return created
        }
    }

    /** The URL the requests go to: the setting when it is set, else [defaultBaseUrl]. */
    fun requestBaseUrl(): String = resolveBaseUrl(defaultBaseUrl())

    companion object {
        /** Java system property that points every API source at another server. */
        const val BASE_URL_PROPERTY = "funk.kits.url"

        private val sharedClient: OkHttpClient by lazy { OkHttpClient() }

        /** One connection pool and dispatcher for every source; only the timeouts differ. */
        @JvmStatic
        fun client(timeoutSeconds: Int): OkHttpClient {
            // A zero or negative timeout falls back to 30 s. For example, timeoutSeconds() = 0
            // gives 30-second connect, read and write timeouts.
            val seconds = if (timeoutSeconds > 0) timeoutSeconds.toLong() else 30L
            return sharedClient.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build()
        }

        /** The setting when it is set, else [fallback]; a missing trailing slash is added. */
        @JvmStatic
        fun resolveBaseUrl(fallback: String): String {
            val setting = System.getProperty(BASE_URL_PROPERTY)
            // A blank setting, such as spaces only, counts as unset; a set value is trimmed, so
            // surrounding spaces never reach Retrofit.
            val url = if (!setting.isNullOrBlank()) setting.trim() else fallback
            // Retrofit requires a base URL ending in a slash. For example, a value ending in /v2
            // becomes /v2/, while one already ending in / is kept as it is.
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}
