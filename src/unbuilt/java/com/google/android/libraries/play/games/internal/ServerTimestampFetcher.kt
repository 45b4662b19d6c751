package com.google.android.libraries.play.games.internal

import android.content.ContentResolver
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong

class ServerTimestampFetcher : StaticOverlayApplier, LogSink, MessageFactory {
    /** The object this instance works on; its type depends on the constructor used. */
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    /** Returns the next positive sequence number, wrapping back to 1 when it runs out. */
    fun nextSequence(): Long {
        // getAndIncrement can pass Long.MAX_VALUE and wrap to a negative value, so anything below
        // 1 triggers a reset.
        val providedTimestamp: Long = (target as AtomicLong).getAndIncrement()
        if (providedTimestamp < 1) {
            // The value is checked again under the lock so that two threads that both saw a wrap
            // do not both reset it to 1.
            synchronized(target as AtomicLong) {
                if ((target as AtomicLong).get() < 1) {
                    (target as AtomicLong).set(1)
                }
                // The value is drawn inside the lock so that the caller who did the reset gets 1
                // or a later value, never a non-positive one.
                return (target as AtomicLong).getAndIncrement()
            }
        }
        return providedTimestamp
    }

    override fun createCallback(cause: FailureCause): Any? {
        return (target as LogSink).createCallback(cause)
    }

    override fun flush() {
        (target as LogSink).flush()
    }

    constructor(eventType: Int) : this(createSource(eventType)) {}

    /**
     * Creates a ServerTimestampFetcher that writes through the given writer and registers itself
     * on it.
     */
    constructor(writer: CodedWriter) : this(writer as Any) {
        // The writer's keyEncoder points back here, so nested messages written through the schema
        // come back to these write methods.
        writer.keyEncoder = this
    }

    override fun getActiveNetworkInfo2(): NetworkInfo? {
        return try {
            (target as ConnectivityManager).getActiveNetworkInfo()
        } catch (e: SecurityException) {
            // Without the network-state permission the call throws, and that case is reported the
            // same as having no active network.
            null
        }
    }

    /** Return true iff at least one factory implementation supports a type. */
    override fun isSupported(type: Class<*>?): Boolean {
        // The target must be an array of at least two factories; only the first two are checked,
        // in order.
        for (i in 0 until 2) {
            if ((target as Array<MessageFactory>)[i].isSupported(type)) {
                return true
            }
        }
        return false
    }

    /** Given a type, find the first factory that claims support and use it to create the message. */
    override fun getSchemaFor(type: Class<*>?): MessageInfo {
        for (i in 0 until 2) {
            val factory: MessageFactory = (target as Array<MessageFactory>)[i]
            if (factory.isSupported(type)) {
                return factory.getSchemaFor(type)
            }
        }
        // Only reached when neither factory supports the type; a null type fails here on the
        // non-null assertion.
        throw UnsupportedOperationException("No factory is available for message type: " + type!!.name)
    }

    /**
     * Fetches the server time once and caches its offset from the given local time; later calls
     * return the cached offset.
     */
    fun fetchServerTimestamp(num_to_flush: Long): Long? {
        var timestampTarget: String? = "https://play.googleapis.com/play/log/timestamp"
        // Once an offset is cached no request is made again, so the value from the first
        // successful fetch is returned for the process lifetime.
        if (cachedServerTimestamp != null) {
            return cachedServerTimestamp as Long?
        }

        var timestamp: Long? = null
        var connection: HttpURLConnection? = null

        try {
            val result = TimestampClientFactory.create((target as ContentResolver)).resolve(timestampTarget)
            // A blocked result leaves the target null, so no connection is opened and the
            // blocked-host path below returns the cached value.
            if (result.blocked) {
                timestampTarget = null
            } else {
                val previousHost = result.redirect
                if (previousHost != null) {
                    // Replace the matched base URL with the rewritten one.
                    val path: String = "https://play.googleapis.com/play/log/timestamp"
                            .substring(result.baseUrl.length)
                    timestampTarget = previousHost + path
                }
            }
            if (!TextUtils.isEmpty(timestampTarget)) {
                NetConfig.debug("Connecting to server for timestamp: %s", timestampTarget)
                val url = URL(timestampTarget)
                connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.setConnectTimeout(10000)
                connection.setReadTimeout(10000)
                connection.connect()
            }
        } catch (e: IOException) {
            NetConfig.error("Failed to connect to server for server timestamp: %s", e.toString())
            // On a connect failure the cached value is returned, which is null if no fetch has
            // succeeded yet.
            return cachedServerTimestamp
        }

        if (connection == null) {
            // This is a blocked host
            NetConfig.debug("Failed to connect to server for server timestamp: request was blocked")
            return cachedServerTimestamp
        }

        try {
            val responseCode = connection.getResponseCode()
            if (responseCode in 200..299) {
                var `is`: InputStream? = null
                var parsed: Long? = null
                try {
                    `is` = connection.getInputStream()
                    val out = ByteArrayOutputStream()
                    val bytes = ByteArray(128)
                    // A read of 0 bytes writes nothing and keeps reading; the loop ends only when
                    // read returns -1.
                    do {
                        val numRead: Int = `is`.read(bytes)
                        if (numRead > 0) {
                            out.write(bytes, 0, numRead)
                        }
                    } while (numRead >= 0)
                    val response = String(out.toByteArray())
                    // The whole body must be a plain decimal long, with no surrounding whitespace,
                    // or parsing fails and the timestamp stays null.
                    parsed = response.toLong()
                } catch (e: NumberFormatException) {
                    NetConfig.debug("Failed to parse respoonse into server timestamp, e = %s.", e)
                } finally {
                    if (`is` != null) {
                        `is`.close()
                    }
                }
                timestamp = parsed
            } else {
                var `is`: InputStream? = null
                try {
                    // The error stream is opened only so it can be closed; its content is not
                    // read.
                    `is` = connection.getErrorStream()
                    NetConfig.debug("Failed to get server timestamp, Code = %s.", responseCode)
                } finally {
                    if (`is` != null) {
                        `is`.close()
                    }
                }
            }

        } catch (e: IOException) {
            NetConfig.error("Failed to connect to server for server timestamp: %s", e.toString())
        } finally {
            // The connection is always disconnected, whether the code was 2xx, another code, or an
            // IOException was thrown.
            connection.disconnect()
        }

        if (timestamp != null) {
            // Store the offset between the server time and the given local time.
            cachedServerTimestamp = timestamp - num_to_flush
        }

        return cachedServerTimestamp
    }

    /**
     * Writes a length-delimited message field.
     *
     * @param fieldNumber The number of the field being written.
     * @param value The lite message to write to this stream.
     * @param schema The schema to use for this method.
     */
    @Throws(WriteException::class)
    fun writeLengthDelimited(fieldNumber: Int, value: Any?, schema: MessageWriter?) {
        val lite: MessageLite = value as MessageLite
        val writer = target as CodedWriter
        // The tag puts the field number in the upper bits and wire type 2 (length-delimited) in
        // the low 3 bits. For example, field 5 gives 42.
        writer.writeUInt32NoTag(fieldNumber shl 3 or 2)
        // The size must be known before the body is written, because the length prefix comes
        // first.
        writer.writeUInt32NoTag(lite.getSerializedSize(schema))
        schema!!.writeTo(lite, writer.keyEncoder)
    }

    /**
     * Writes a message as a group field.
     *
     * @param fieldNumber The number of the field being written.
     * @param value The lite message to write to this stream.
     * @param schema The schema to use for this method.
     */
    @Throws(WriteException::class)
    fun writeGroup(fieldNumber: Int, value: Any?, schema: MessageWriter?) {
        val lite: MessageLite = value as MessageLite
        val writer = target as CodedWriter
        // Wire types 3 and 4 are start-group and end-group; the group body has no length prefix.
        writer.writeTag(fieldNumber, 3)
        schema!!.writeTo(lite, writer.keyEncoder)
        writer.writeTag(fieldNumber, 4)
    }

    /**
     * Writes a message set item.
     *
     * @param typeId the ID of this extension within its extended message.
     * @param value the value of this extension.
     */
    @Throws(WriteException::class)
    fun writeMessageSetItem(typeId: Int, value: Any?) {
        val writer = target as CodedWriter
        if (value is LazyMessage) {
            // Start group (field 1)
            writer.writeUInt32NoTag(11)
            // Field 2: type_id
            writer.writeUInt32(2, typeId)

            // Field 3: message
            writer.writeUInt32NoTag(26)
            // A lazy value is written through its own path and is not turned into a MessageLite
            // first.
            writer.writeLazyMessage(value)

            // End group (field 1)
            writer.writeUInt32NoTag(12)
        } else {
            val lite: MessageLite = value as MessageLite

            // Start group (field 1)
            writer.writeUInt32NoTag(11)
            // Field 2: type_id
            writer.writeUInt32(2, typeId)

            // Field 3: message
            writer.writeUInt32NoTag(26)
            writer.writeMessageNoTag(lite)

            // End group (field 1)
            writer.writeUInt32NoTag(12)
        }
    }

    companion object {
        /** Cached value that keeps track on the received server timestamp. */
        var cachedServerTimestamp: Long? = null

        val sharedFactory = MessageFactoryList(11)

        /** Builds the target for the int constructor: a random sequence source for 3, else a factory pair. */
        private fun createSource(eventType: Int): Any {
            if (eventType == 3) {
                val random = SecureRandom()
                val init = random.nextLong()
                // Math.abs(Long.MIN_VALUE) is still negative, so that one value is mapped to 1 to
                // keep the starting value non-negative.
                return AtomicLong(if (init == Long.MIN_VALUE) 1L else Math.abs(init))
            } else {
                return arrayOf<MessageFactory>(MessageFactoryList.VERSION_0, sharedFactory)
            }
        }
    }
}
