/*
 * Gathers many small interface implementations into one open class: bitmap creation and recycling,
 * a wall clock, a view-model factory, a GIF encoder, a corruption handler and several callbacks
 * that do nothing. The companion object holds static helpers for byte strings, Base64 and hex
 * decoding, HTTP header and protocol handling, and a default settings factory. The instance
 * methods keep no state between calls, and any call order works. The one ordering rule is the
 * chain in which d passes to i and i passes to n.
 */
package app.util5

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.w0_2
import androidx.lifecycle.y0_2
import androidx.work.n_2
import buffers.Base64
import buffers.BufferedSource
import buffers.ByteString
import bytebuffer.ByteBufferUtil
import core.callbacks.BundleCallback
import checks.TimestampResponse
import clip.ClipDataCompat
import com.google.android.gms.internal.play_billing.zzji
import com.google.android.libraries.play.games.internal.g2_2
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import components.Component
import encoding.HexDigits
import engine.Resource
import events.EventSink
import flow.Clock
import gif.FrameLoader
import gif.GifDrawable
import gifdecoder.BitmapProvider
import glide.DiskCache
import app.net.http.HttpVersion
import http.Response
import id.ActionListener
import app.lessons.util.LessonUtils
import lifecycle.Lifecycle
import lifecycle.LifecycleListener
import lifecycle.LifecycleNode
import load.Key
import load.Options
import load.Pad
import org.json.JSONObject
import pool.BitmapPool
import providers.Provider
import app.runtime.ConsentCallback
import settings.AppSettings
import settings.SettingsParser
import storage.CorruptionHandler
import text.StyledText
import app.util4.SyncLock
import tracking.Tracker
import viewmodel.CreationExtras
import java.io.EOFException
import java.io.File
import java.io.IOException
import kotlin.reflect.KClass

open class Utils : BitmapProvider,
    BitmapPool,
    y0_2,
    DiskCache,
    Clock,
    EventSink,
    Pad,
    BundleCallback,
    Lifecycle,
    LifecycleNode,
    CorruptionHandler,
    Provider,
    ActionListener,
    Tracker,
    SettingsParser {

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Casts without checking, so any input that is not a zzji throws ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        val app = input as zzji
        return app.zzM()
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Wall-clock milliseconds, so the value can jump if the device clock is changed.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    override fun accept(appId: Any?) {
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    override fun clearMemory() {
    }

    /**
     * Returns the RemoteConfigManager singleton after passing it through
     * TimestampResponse.checkNotNull.
     */
    override fun get(): Any {
        val instance = RemoteConfigManager.getInstance()
        TimestampResponse.checkNotNull(instance)
        return instance
    }

    override fun put(index: Int, value: Any?) {
    }

    override fun trimMemory(index: Int) {
    }

    override fun release() {
    }

    /**
     * Starts the listener at once, synchronously, on registration.
     */
    override fun startListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun getCacheFile(key: Key): File? {
        return null
    }

    override fun createEmptyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Turns the KClass into its Java class and passes to i, which drops the extras and passes to
     * n. All three paths therefore create the instance the same way.
     */
    override fun d(
        viewModelClass: KClass<*>,
        extras: CreationExtras,
    ): w0_2 {
        val javaClass = viewModelClass.java
        return i(javaClass, extras)
    }

    override fun i(
        javaClass: Class<*>,
        extras: CreationExtras,
    ): w0_2 {
        return n(javaClass)
    }

    override fun n(javaClass: Class<*>): w0_2 {
        return LessonUtils.createInstance(javaClass)
    }

    override fun onResourceReady(file: Key, result: ClipDataCompat) {
    }

    /**
     * Rethrows the exception, so a corruption goes up to the caller with no replacement value.
     */
    override fun handleCorruption(exception: CorruptionException): Any {
        throw exception
    }

    /**
     * Ignores the JSON, so every call yields the same default policy that createRetryPolicy
     * builds.
     */
    override fun createConfigFromJson(asset: SyncLock, json: JSONObject): AppSettings {
        return createRetryPolicy(asset)
    }

    override fun getEncodeStrategy(options: Options): Int {
        return 1
    }

    /**
     * The resource must be a Resource that holds a GifDrawable whose frame loader is a
     * FrameLoader. Only IOException is caught, so a wrong type escapes as ClassCastException.
     */
    override fun encodeGifToFile(resource: Any?, file: File, options: Options): Boolean {
        val item = resource as Resource
        val gif = item.get() as GifDrawable

        return try {
            // asReadOnlyBuffer shares the decoder's bytes but has its own position. Writing the
            // file therefore leaves the decoder's buffer position unchanged.
            val buffer = (gif.state.frameLoader as FrameLoader).decoder.buffer.asReadOnlyBuffer()
            ByteBufferUtil.toFile(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /**
     * The bundle is dropped, and the only effect is a debug log when that tag is loggable.
     */
    override fun onResult(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    fun isSpannable(char: CharSequence): Boolean {
        return char is StyledText
    }

    /**
     * Keeps the order of the list. Each component that has a name is rebuilt with the same fields
     * and a ConsentCallback factory that wraps the original. A component with no name is returned
     * as it is.
     */
    fun wrapComponents(original: ComponentRegistrar): List<Component> {
        @Suppress("UNCHECKED_CAST")
        return (original.components as List<Component>).map { component ->
            val v = component.name
            if (v != null) {
                val factory = ConsentCallback(12, v, component)
                Component(
                    v,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.events
                )
            } else {
                component
            }
        }
    }

    companion object {

        @JvmField
        var cachedInstance: Utils? = null

        @JvmField
        var fallbackInstance: Utils? = null

        /**
         * A shared instance, created when the companion object is first loaded.
         */
        @JvmField
        val DEFAULT = Utils()

        @JvmStatic
        fun createRetryPolicy(asset: SyncLock): AppSettings {
            val stopPolicy = n_2(8)
            val backoffPolicy = g2_2(true, false, false)
            val expiry = System.currentTimeMillis() + 3600_000
            return AppSettings(expiry, stopPolicy, backoffPolicy, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun encodeUtf8(value: String): ByteString {
            // Keeps the source string in utf8 next to the encoded bytes.
            return ByteString(value.toByteArray(Charsets.UTF_8)).also { it.utf8 = value }
        }

        @JvmStatic
        fun isDalvikVm(): Boolean {
            // A null property never equals the literal, so the result is false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun fromBytes(value: ByteArray): ByteString {
            val empty = ByteString.EMPTY
            val length = value.size
            com.bumptech.glide.c_2.j(value.size, 0, length)
            return ByteString(value.copyOfRange(0, length))
        }

        @JvmStatic
        fun stripResponseBody(response: Response?): Response? {
            if (response?.body != null) {
                val builder = response.newBuilder()
                builder.body = null
                return builder.build()
            }
            return response
        }

        @JvmStatic
        fun isEndToEndHeader(header: String): Boolean {
            return !"Connection".equals(header, ignoreCase = true) &&
                    !"Keep-Alive".equals(header, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(header, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(header, ignoreCase = true) &&
                    !"TE".equals(header, ignoreCase = true) &&
                    !"Trailers".equals(header, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(header, ignoreCase = true) &&
                    !"Upgrade".equals(header, ignoreCase = true)
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun serializeProtocols(protocols: List<HttpVersion>): ByteArray {
            val result = BufferedSource()
            // Each protocol name is written with a one-byte length prefix.
            for (proto in toProtocolStrings(protocols)) {
                result.writeByte(proto.length)
                result.writeUtf8(proto)
            }
            return result.readByteArray(result.size)
        }

        @JvmStatic
        fun decodeBase64(value: String): ByteString? {
            // Accepts both the standard alphabet and the URL-safe one. Whitespace inside the text
            // is skipped. Any other character makes the result null.
            val base64 = Base64.ALPHABET
            // Drop trailing padding and whitespace.
            var limit: Int = value.length
            while (limit > 0) {
                val c: Char = value[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                } else {
                    limit--
                }
            }

            // Every character carries 6 bits, so this is an upper bound. Skipped whitespace can
            // make the bytes written fewer, and the copyOf below then trims the array. For "TWE=",
            // limit is 3, so out is 18 / 8 = 2.
            val out = (limit * 6L / 8L).toInt()
            var result = ByteArray(out)
            var inCount = 0
            var word = 0
            var outCount = 0

            for (pos in 0 until limit) {
                val char = value[pos]
                val bits = when (char) {
                    in 'A'..'Z' -> char - 'A'
                    in 'a'..'z' -> char - 'a' + 26
                    in '0'..'9' -> char - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }

                word = word shl 6 or bits
                inCount++

                if (inCount % 4 == 0) {
                    result[outCount++] = (word shr 16).toByte()
                    result[outCount++] = (word shr 8).toByte()
                    result[outCount++] = word.toByte()
                }
            }

            // One leftover character holds only 6 bits and cannot form a byte, so the input is
            // rejected. For "TWE", the values 19, 22 and 4 fill 18 bits. A shift of 6 moves them
            // into the top of 24 bits, which gives 0x4D 0x61.
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    // If we have two chars, that's one byte.
                    result[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // If we have three chars, that's two bytes.
                    word = word shl 6
                    result[outCount++] = (word shr 16).toByte()
                    result[outCount++] = (word shr 8).toByte()
                }
            }

            if (outCount != out) {
                result = result.copyOf(outCount)
            }

            return ByteString(result)
        }

        @JvmStatic
        fun decodeHex(input: String): ByteString {
            if (input.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $input")
            }

            val result = ByteArray(input.length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.decodeDigit(input[i * 2]) shl 4
                val d2 = HexDigits.decodeDigit(input[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun toProtocolStrings(protocols: List<HttpVersion>): ArrayList<String> {
            val withoutHttp10 = protocols.filter { it != HttpVersion.HTTP_1_0 }
            val protocolStrings = ArrayList<String>(withoutHttp10.size)
            for (protocol in withoutHttp10) {
                protocolStrings.add(protocol.id)
            }
            return protocolStrings
        }
    }
}
