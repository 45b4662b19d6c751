/*
 * Gathers many unrelated callback, loader and stream interfaces into one class: each method casts
 * the shared target field to the one type it needs, and kind picks a branch in the few methods
 * that vary. The constructors set target and kind together, so an instance serves only the methods
 * that match the object it holds, and any other call fails with ClassCastException. The byte
 * helpers read, skip and decode from an InputStream target. Other paths complete futures from HTTP
 * calls, forward WebView messages, crash-report settings and breadcrumbs, ad events and menu
 * clicks, and swap job state by compare-and-set. The largest path streams a download response into
 * a task's random-access file and then reports failure or completion.
 */
package app.delegate

import android.app.Activity
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import app.flow.CancelledState
import app.flow.EmptyState
import app.flow.JobState
import app.flow.ListState
import app.flow.StateNode
import app.lesson.MetricsRegistry
import app.runtime.ControllerHolder
import boundary.AdClickHelper
import calls.CallCompleter
import calls.CallHandle
import calls.CallObserver
import calls.CompletableCall
import calls.CompletableCallFuture
import calls.RetrofitResponse
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bytedance.sdk.component.ud.qdl.bjy
import com.bytedance.sdk.component.ud.qdl.lnr
import com.bytedance.sdk.component.ud.qdl.rdp
import com.bytedance.sdk.component.ud.qdl.ud_2
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.vungle.ads.VungleError
import com.vungle.ads.h_2
import com.vungle.ads.q_2
import com.vungle.mediation.VungleInterstitialAdapter
import compat.ControllerRegistry
import components.ComponentFactory
import components.ComponentHolder
import crashreport.AnalyticsBridge
import crashreport.EventRunnable
import crashreport.ReportManager
import database.DatabaseHelper
import descriptors.KeyDescriptor
import download.DownloadTask
import events.EventSource
import framemetrics.FrameMetricsListener
import id.ActionListener
import core.proto.KeyValue
import kits.KitManager
import core.callbacks.ListenerSet
import loaders.AssetLoader
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.ModelLoaderRegistry
import loaders.TypeRegistry
import menu.MenuBuilder
import menu.MenuPresenter
import messaging.MessageListener
import messaging.MessageValue
import observers.Observer
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import peers.PeerFactory
import ports.MessagePort
import scope.Provider
import scope.ProviderHolder
import readers.Refreshable
import retrofit2.HttpException
import sentinel.SentinelHolder
import settings.AppSettings
import stateflow.StateHolder
import storage.EventStore
import text.ViewHolder
import transport.LegacyTransport
import transport.ProviderResult
import transport.TransportFactory
import widget.MenuListener
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * target is mutable because registerAnalyticsReceiver replaces it after construction. kind is
 * fixed and is read only by buildLoader and get to pick a branch.
 */
class DelegatingHandler(var target: Any?, val kind: Int) : WebMessageListenerBoundaryInterface, ModelLoaderFactory, ModelLoaderRegistry, Refreshable, lnr, q_2, com.bumptech.glide.load.data.f_2, ProviderHolder, ListenerSet, Observer, CallObserver, CallCompleter, MenuPresenter, MenuListener, ComponentFactory, SuccessContinuation<AppSettings?, Void?> {

    /**
     * Starts with a null target, which suits a path such as the analytics one, where the receiver
     * is registered later.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Keeps an unmodifiable copy made from the options, so later changes to the options object do
     * not reach this instance.
     */
    constructor(options: com.bumptech.glide.h_2) : this(Collections.unmodifiableMap(HashMap(options.a)), 5)

    constructor(openHelper: DatabaseHelper) : this(openHelper, 22)

    /**
     * Picks a target that matches the methods the caller will use. For example, 4 gives the
     * StateHolder that getState and updateState expect, 8 gives the MetricsRegistry for
     * unregisterFrameListener, and 21 gives the map that lookup reads. 19 leaves target null, and
     * any other value gets an empty ArrayDeque.
     */
    constructor(which: Int) : this(when (which) { 4 -> StateHolder(EmptyState.INSTANCE); 8 -> MetricsRegistry(); 19 -> null; 21 -> ConcurrentHashMap<Any, Any>(16); else -> ArrayDeque<Any>() }, which)

    constructor(view: TextView) : this(ViewHolder(view), 17)

    /**
     * Kind 6 builds an asset loader over an AssetManager target and passes this instance in as its
     * fetcher factory. Every other kind expects a Resources target and asks the registry for a Uri
     * to AssetFileDescriptor loader.
     */
    override fun buildLoader(factory: TypeRegistry): ModelLoader {
        return when (kind) {
            6 -> AssetLoader(0, target as AssetManager, this)
            else -> AssetLoader(target as Resources, factory.build(Uri::class.java, AssetFileDescriptor::class.java))
        }
    }

    /**
     * Keeps calling read until the requested count is filled or the stream ends, because a single
     * read may return fewer bytes. For example, asking for 10 bytes from a stream holding 6
     * returns 6. It throws only when the stream ended before any byte was read. A request of 0
     * returns 0 without reading.
     */
    override fun readFully(bytes: Int, input: ByteArray?): Int {
        var off = 0
        var bytesRead = 0
        while (off < bytes) {
            bytesRead = (target as InputStream).read(input, off, bytes - off)
            if (bytesRead == -1) break
            off += bytesRead
        }
        if (off == 0 && bytesRead == -1) {
            throw EndOfFileException()
        }
        return off
    }

    override fun b() {}

    /**
     * Rewinds the ByteBuffer target to position 0 before returning it, so each caller reads from
     * the start no matter how far an earlier reader advanced.
     */
    override fun d(): Any {
        val b = target as ByteBuffer
        b.position(0)
        return b
    }

    override fun getSupportedFeatures(): Array<out String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * A negative count skips nothing and returns 0. The return value is the number of bytes
     * actually skipped, which may be lower if the stream ends first.
     */
    override fun skip(bytes: Long): Long {
        val b = target as InputStream
        if (bytes < 0) {
            return 0
        }
        var remainingBytes = bytes
        while (remainingBytes > 0) {
            val skipped = b.skip(remainingBytes)
            // InputStream.skip may return 0 without being at the end, so one byte is read to tell
            // a stall from end of stream. A byte read counts as one skipped byte, and -1 stops the
            // loop.
            if (skipped <= 0) {
                if (b.read() == -1) {
                    break
                } else {
                    remainingBytes--
                }
            } else {
                remainingBytes -= skipped
            }
        }
        return bytes - remainingBytes
    }

    /**
     * Big-endian: the first byte is the high byte. For example, 0x01 then 0x02 gives 258. End of
     * stream on either byte throws.
     */
    override fun readUnsignedShort(): Int {
        val ch1 = readUnsignedByte()
        val ch2 = readUnsignedByte()
        return (ch1.toInt() shl 8) or ch2.toInt()
    }

    override fun readUnsignedByte(): Short {
        val b = (target as InputStream).read()
        return if (b == -1) {
            throw EndOfFileException()
        } else {
            b.toShort()
        }
    }

    /**
     * A null settings result only logs a warning and resolves the task, so no cached reports are
     * sent at startup. Otherwise the manager is told settings arrived, the sender sends the cached
     * reports, and reportsReady is resolved so anything waiting on it can go on.
     */
    override fun then(appSettings: AppSettings?): Task<Void?> {
        val b = target as KitManager

        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }

        val reportManager = b.controller as ReportManager
        val reportManager2 = b.controller as ReportManager
        ReportManager.onSettingsLoaded(reportManager)
        reportManager2.sender.sendReports(null, reportManager2.environment.value)
        reportManager2.reportsReady.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * A successful raw response completes the future with the body, which may be null. Any other
     * status completes it exceptionally with an HttpException that wraps the whole response.
     */
    override fun handleResponse(call: CallHandle, response: RetrofitResponse) {
        val b = target as CompletableCallFuture

        if (response.rawResponse.isSuccessful()) {
            b.complete(response.body)
        } else {
            b.completeExceptionally(HttpException(response))
        }
    }

    /**
     * Returns the future at once, before the call finishes. The enqueued callback built around it
     * settles the future later.
     */
    override fun attachFuture(completable: CompletableCall): Any? {
        val future = CompletableCallFuture(completable)
        completable.enqueue(androidx.lifecycle.b_2(future, 20))
        return future
    }

    /**
     * Adapts a WebView boundary message into the app's listener types: each port handle is wrapped
     * in a new MessagePort, and the reply proxy is turned into a peer.
     */
    override fun onPostMessage(webView: WebView, message: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler) {
        val messageBoundaryInterface = AdClickHelper.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val portsBoundaryInterfaces = messageBoundaryInterface.ports
        val ports = arrayOfNulls<MessagePort>(portsBoundaryInterfaces.size)
        for (j in portsBoundaryInterfaces.indices) {
            ports[j] = MessagePort(14, false).also { it.target = AdClickHelper.castTo(WebMessagePortBoundaryInterface::class.java, portsBoundaryInterfaces[j])  as WebMessagePortBoundaryInterface}
        }

        val data: MessageValue?
        if (WebViewFeatures.MESSAGE_PAYLOAD.isSupported()) {
            val b = AdClickHelper.castTo(WebMessagePayloadBoundaryInterface::class.java, messageBoundaryInterface.getMessagePayload()) as WebMessagePayloadBoundaryInterface
            val type = b.getType()
            data = if (type == 0) {
                MessageValue(b.getAsString())

            } else if (type == 1) {
                MessageValue(b.getAsArrayBuffer())
            } else {
                null
            }
        } else {
            data = MessageValue(messageBoundaryInterface.getData())
        }
        if (data != null) {
            val b = AdClickHelper.castTo(JsReplyProxyBoundaryInterface::class.java , replyProxy) as JsReplyProxyBoundaryInterface
            val replyProxy = b.getOrCreatePeer(PeerFactory(b, 5)) as PeerHandle
            (target as MessageListener).onPostMessage(webView, data, sourceOrigin, isMainFrame, replyProxy)
        }

    }

    /**
     * Replaces whatever target held, so later logBreadcrumb calls go to this receiver. The debug
     * line is logged only when DEBUG logging is enabled for the tag.
     */
    override fun registerAnalyticsReceiver(analyticsEventLogger: AnalyticsBridge) {
        this.target = analyticsEventLogger
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * While no receiver is registered, the target is null and breadcrumbs are silently dropped.
     */
    override fun logBreadcrumb(payload: Bundle, name: String) {
        val b = target as AnalyticsBridge?
        if (b != null) {
            try {
                // The prefix is followed by JSON from toJsonPayload, and the time is stored as
                // milliseconds since the session started. The write is queued on the session
                // worker instead of done on the caller's thread. A serialization failure only logs
                // a warning.
                val formattedPayload = "\$A\$:" + toJsonPayload(payload, name)
                val sessionState = b.state
                val delta = System.currentTimeMillis() - sessionState.startTime
                sessionState.worker.queue.submit(EventRunnable(sessionState, delta, formattedPayload, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }

    }

    /**
     * Kind 14 builds a LegacyTransport from a component holder, and kind 15 builds a
     * TransportFactory from a provider. Any other kind opens an EventStore under a fixed database
     * name and schema version, using the Context supplied by the target.
     */
    override fun get(): Any? {
        return when (kind) {
            14 -> LegacyTransport((target as ComponentHolder).instance as EventSource)
            15 -> TransportFactory((target as Provider).get() as ProviderResult)
            else -> EventStore((target as ActionListener).get() as Context, "com.google.android.datatransport.events", EventStore.SCHEMA_VERSION)
        }
    }

    fun getState(): JobState? {
        val b = target as StateHolder
        // the holder keeps a marker object in place of null
        val nullMarker = SentinelHolder.NULL
        // Reads the state field atomically through the holder's static STATE accessor and maps the
        // marker back to null.
        val state = StateHolder.STATE.get(b)
        return (if (state === nullMarker) null else state) as JobState?
    }

    /**
     * Reads the current state, works out the next one, and retries if another thread changed the
     * field in between. The expected value passed to compareAndSet is the marker when the raw
     * value was null.
     */
    fun updateState(newState: JobState) {
        val b = target as StateHolder

        // retry until the compare-and-set succeeds
        do {
            val raw = StateHolder.STATE.get(b)
            val current = (if (raw === SentinelHolder.NULL) null else raw) as JobState?

            val next = if (current != null && current !is StateNode && current != EmptyState.INSTANCE) {
                when (current) {
                    is ListState -> if (newState.priority > current.priority) newState else current
                    is CancelledState -> current
                    else -> {throw NoWhenBranchMatchedException()}
                }
            } else newState

        } while (!b.compareAndSet(raw ?: SentinelHolder.NULL, next))
    }

    /**
     * Two-level lookup: first by descriptor, then by key. It returns null when either level has no
     * entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun lookup(descriptor: KeyDescriptor, key: KeyValue): Any? {
        val map = (target as ConcurrentHashMap<Any?, Any?>)[descriptor] as Map<Any?, Any?>?
        return map?.get(key)
    }

    /**
     * Removes only the first weak reference that points to this exact activity, compared by
     * identity. References whose activity was already collected stay in the list.
     */
    fun unregisterFrameListener(activity: Activity) {
        val b = target as MetricsRegistry

        val iterator = (b.activities as ArrayList<*>).iterator()

        while (iterator.hasNext()) {
            val wr = iterator.next() as WeakReference<*>
            if (wr.get() === activity) {
                iterator.remove()
                break
            }
        }

        // The frame metrics listener is removed from the window even if no matching reference was
        // found above.
        activity.window.removeOnFrameMetricsAvailableListener(b.listener as FrameMetricsListener)
    }

    override fun getType(): Type? {
        return target as Type?
    }

    /**
     * Any failure of the call completes the same kind of future that handleResponse completes on a
     * response.
     */
    override fun onCallFailed(call: CallHandle, throwable: Throwable) {
       (target as CompletableCallFuture).completeExceptionally(throwable)
    }

    /**
     * Opens the named asset through the given AssetManager, so the loader made for kind 6 can
     * fetch its data.
     */
    override fun createFetcher(load: AssetManager, name: String): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j(load, name, 0)
    }

    /**
     * Each ad callback below forwards to the listener returned by the static accessor only when it
     * is non-null, and passes the adapter itself as the source.
     */
    override fun onAdLoaded(ad: h_2) {
        val b = target as VungleInterstitialAdapter

        if (VungleInterstitialAdapter.k(b) != null) VungleInterstitialAdapter.k(b)!!.onAdLoaded(b)
    }

    /**
     * The SDK error is converted to a mediation error, logged, and then reported as a load
     * failure.
     */
    override fun onAdFailedToLoad(ad: h_2, adError: VungleError) {
        val mediationAdError = VungleMediationAdapter.getAdError(adError)
        Log.w(VungleMediationAdapter.TAG, mediationAdError.toString())

        val b = target as VungleInterstitialAdapter

        if (VungleInterstitialAdapter.k(b) != null) VungleInterstitialAdapter.k(b)!!.onAdFailedToLoad(b,mediationAdError)
    }

    /**
     * A play failure is only logged and is not forwarded to the listener.
     */
    override fun onAdFailedToPlay(ad: h_2, adError: VungleError) {
        val mediationAdError = VungleMediationAdapter.getAdError(adError)
        Log.w(VungleMediationAdapter.TAG, mediationAdError.toString())
    }

    override fun onAdStart(ad: h_2) {
        val b = target as VungleInterstitialAdapter

        if (VungleInterstitialAdapter.k(b) != null) VungleInterstitialAdapter.k(b)!!.onAdOpened(b)
    }

    override fun onAdImpression(ad: h_2) {}

    override fun onAdClicked(ad: h_2) {

        val b = target as VungleInterstitialAdapter

        if (VungleInterstitialAdapter.k(b) != null) VungleInterstitialAdapter.k(b)!!.onAdClicked(b)
    }

    override fun onAdEnd(ad: h_2) {
        val b = target as VungleInterstitialAdapter

        if (VungleInterstitialAdapter.k(b) != null) VungleInterstitialAdapter.k(b)!!.onAdClosed(b)
    }

    override fun onAdLeftApplication(ad: h_2) {

        val b = target as VungleInterstitialAdapter

        if (VungleInterstitialAdapter.k(b) != null) VungleInterstitialAdapter.k(b)!!.onAdLeftApplication(b)
    }

    /**
     * A click is first offered to each handler in the toolbar's copy-on-write list, and the first
     * one that handles it returns true. If none does, the toolbar's callback is tried with feature
     * id 0. The result is false when no listener or callback is set.
     */
    override fun onMenuItemSelected(actionMenuPresenter: MenuBuilder, menuItem: MenuItem): Boolean {
        val b = target as ActionMenuView

        val listener = b.A ?: return false
        val toolbar = (listener as DelegatingHandler).target as Toolbar
        val iterator = (toolbar.G.c as CopyOnWriteArrayList<*>).iterator()
        while (iterator.hasNext()) {
            if ((iterator.next() as androidx.fragment.app.w0_2).a.o(menuItem)) {
                return true
            }
        }
        val callback = toolbar.I
        return callback != null && ((callback as ControllerHolder).delegate as ControllerRegistry).windowCallback.onMenuItemSelected(0, menuItem)
    }

    override fun notifyMenuChanged(actionMenuPresenter: MenuBuilder) {

        val b = target as ActionMenuView
        b.v?.notifyMenuChanged(actionMenuPresenter)
    }

    /**
     * A transport error fails the task with code 30000 and the exception's message.
     */
    override fun qdl(call: ud_2, e: IOException) {
        DownloadTask.notifyFailure((target as DownloadTask), 30000, e.message)
    }

    override fun qdl(call: ud_2, response: rdp?) {

        // A missing response fails the task and returns before the try block, so no completion
        // check runs.
        if (response == null) {
            target.let {
                DownloadTask.notifyFailure((it as DownloadTask), 30002, "response is empty")
            }
            return
        }

        val t = target as DownloadTask

        var inputStream: InputStream? = null
        var body: bjy? = null

        try {
            // An unsuccessful status fails the task with the response's own code and message, and
            // nothing is written.
            t.isSuccessful = response.mml()

            if (!t.isSuccessful) {
                // response is not successful
                DownloadTask.notifyFailure(t, response.lnr(), response.mzz())
            } else {
                body = response.mo()
                if (t.isSuccessful && body != null) {
                    // response is successful
                    t.totalLength = body.qdl() + t.startOffset
                    inputStream = body.lnr()
                }
                if (inputStream != null) {
                    var offset = t.startOffset
                    val buffer = ByteArray(8192)
                    var totalRead = 0L
                    // Each pass of the outer loop fills the 8192-byte buffer from index 0. The
                    // inner loop reads until a flush writes the buffer at offset, and the break
                    // then starts a new pass with off reset.
                    download@ while (true) {
                        var off = 0
                        while (true) {
                            val available = inputStream.read(buffer, off, 8192 - off)
                            // At end of stream, any partly filled buffer is written at the current
                            // offset before the loop ends, so the last chunk is kept.
                            if (available == -1) {
                                if (off > 0) {
                                    synchronized(t.lock) {
                                        val file = t.randomAccessFile
                                        try {
                                            file.seek(offset.toInt().toLong())
                                            file.write(buffer, 0, off)
                                        } catch (ignored: Throwable) {
                                        }
                                        offset += off
                                    }
                                }
                                t.tracker.jtx()
                                break@download
                            }
                            off += available
                            totalRead += available.toLong()
                            // write out once a full buffer or the last chunk has been read
                            val needFlush = totalRead % 8192L == 0L || totalRead == t.totalLength - t.startOffset
                            t.tracker.yt()
                            t.tracker.jtx()
                            // update data to file
                            if (needFlush) {
                                // Seeking and writing are done under the task's lock so the shared
                                // file position is not changed by another writer in the middle.
                                synchronized(t.lock) {
                                    val file = t.randomAccessFile
                                    val position = offset.toInt()
                                    t.tracker.yt()
                                    try {
                                        file.seek(position.toLong())
                                        file.write(buffer, 0, off)
                                    } catch (ignored: Throwable) {
                                    }
                                    offset += off
                                }
                                break
                            }
                        }
                    }
                } else {
                    DownloadTask.notifyFailure(t, 30003, "input_stream is empty")
                }
            }
        } catch (error: Throwable) {
            // Any exception raised while reading or writing fails the task with code 30001. The
            // finally block still runs afterwards.
            DownloadTask.notifyFailure(t, 30001, error.message)
        } finally {
            // The input stream, body and response are closed on every path after the null check.
            // Completion is reported only when the response was successful and the file on disk
            // has exactly totalLength bytes. A failure while closing is ignored.
            try {
                inputStream?.close()
                body?.close()
                response.close()
                if (t.isSuccessful && t.file.length() == t.totalLength) {
                    DownloadTask.notifyComplete(t)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    companion object {
        /**
         * Builds an object with the event name under "name" and every bundle entry under
         * "parameters". For example, name "open" with key "id" mapped to 3 gives
         * {"name":"open","parameters":{"id":3}}.
         */
        fun toJsonPayload(payload: Bundle, name: String): String {
            val json = JSONObject()
            val params = JSONObject()
            for (key in payload.keySet()) {
                params.put(key, payload[key])
            }
            json.put("name", name)
            json.put("parameters", params)
            return json.toString()
        }
    }
}
