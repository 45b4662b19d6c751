/*
 * Runs one of many one-shot actions chosen by an integer kind, casting the stored target and extra
 * to the types that kind expects and passing them to the matching call. Most kinds hand the pair
 * straight to an ad SDK, consent, web or error helper. The rest have their own logic:
 * run-then-release wrappers, a provide-once slot, a queued provider list, thread setup, callable
 * completion, and the download progress dialog steps. Pairing a kind with objects of the wrong
 * types fails with ClassCastException only when run() executes, so whoever creates an instance
 * must match them.
 */
package app.lesson

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.StrictMode
import android.view.MotionEvent
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.c2
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.n2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.ump.UserMessagingPlatform
import com.ralvaria.kolb_general.api.dto.kit.KitDTO
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import java.util.concurrent.Callable
import consent.ConsentCallback
import errors.ErrorHandler
import app.records.DialogClickHandler
import app.records.RecordingManager
import app.download.ProgressDialogShowListener
import app.download.ProgressState
import app.download.ProgressInfo
import app.download.DownloadTask
import events.EventHandler
import web.WebHost
import app.pads.ui.AppSettings
import app.pads.ui.PadsBaseActivity

/**
 * target and extra stay untyped and only run() gives them meaning, so one instance can be posted
 * to any executor or handler that accepts a Runnable.
 */
class ActionRunnable(private val kind: Int, private val target: Any?, private val extra: Any?) : Runnable {
    /**
     * This constructor takes extra before target but stores them in the primary order, so a
     * Runnable passed last still becomes target.
     */
    constructor(kind: Int, extra: Any?, target: Runnable) : this(kind, target, extra)

    override fun run() {
        when (kind) {
            0 -> {
                // release() sits in finally, so the Releasable is freed even when the task throws;
                // kind 22 below does the same with target and extra in the same roles.
                val task = target as Runnable
                val runnable = extra as Releasable
                try {
                    task.run()
                } finally {
                    runnable.release()
                }
            }
            1 -> EventHandler.handle(target as EventHandler, extra as HashMap<*, *>)
            2 -> AppLovinFullscreenActivity.c(target as AppLovinFullscreenActivity, extra as Long)
            3 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity, extra as n2_2)
            4 -> com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, extra as MotionEvent)
            5 -> com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2, extra as WebView)
            6 -> com.applovin.impl.adview.a_2.p(target as com.applovin.impl.adview.a_2, extra as AppLovinAd)
            7 -> com.applovin.impl.sdk.nativeAd.b_2.e(target as com.applovin.impl.sdk.nativeAd.b_2, extra as AppLovinNativeAdImpl)
            8 -> ImageViewUtils.b(target as ImageView, extra as Bitmap)
            9 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, extra as AppLovinAd)
            10 -> com.vungle.ads.internal.p_2.a(target as com.vungle.ads.k, extra as td.e_2)
            11 -> com.vungle.ads.internal.load.c_2.b.b(target as com.vungle.ads.internal.load.c_2, extra as zc.a_2)
            12 -> com.vungle.ads.internal.load.d_2.a.a(target as com.vungle.ads.internal.load.d_2, extra as Throwable)
            13 -> com.vungle.ads.internal.platform.a_2.b(target as com.vungle.ads.internal.platform.a_2, extra as r0.b_2)
            14 -> com.vungle.ads.internal.ui.d_2.k(target as com.vungle.ads.internal.ui.d_2, extra as String)
            15 -> com.vungle.ads.internal.util.i_2.a(target as String, extra as Function1<String, Unit>)
            16 -> {
                val activity = target as Activity
                val callback = extra as Function0<*>
                // The callback reaches the consent form load twice, once inside ConsentCallback
                // together with the activity and once inside c2.
                UserMessagingPlatform.loadConsentForm(activity, ConsentCallback(2, activity, callback), c2(callback, 5))
            }
            17 -> ErrorHandler.handle(target as ErrorHandler, extra as String)
            18 -> {
                val recordingManager = target as RecordingManager
                val background = extra as PadsBaseActivity
                // The interstitial is requested only while recording is true, and the background
                // activity must really be a MainActivity or the cast throws.
                if (recordingManager.recording) {
                    (background as MainActivity).showInterstitial(false)
                }
            }
            19 -> {
                WebHost.Bridge.attach(target as WebView, extra as WebHost.Bridge)
            }
            20 -> {
                val provider = target as h8.m_2<Any?>
                val eventSource = extra as h9.b_2<Any?>
                // This check enforces the single call that the message names: after the first call
                // b holds the event source, so any later call throws before taking the lock.
                if (provider.b != h8.m_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val listener: h9.a_2<Any?>
                // The listener is taken out and b is set under the provider's lock, but the
                // listener is notified after the lock is released, so its code never runs while
                // holding the lock.
                synchronized(provider) {
                    listener = provider.a
                    provider.a = null
                    provider.b = eventSource
                }
                listener.a(eventSource)
            }
            21 -> {
                val listProvider = target as h8.l_2<Any?>
                val source = extra as h9.b_2<Any?>
                // While b is null the source itself is queued in a for later; once b exists the
                // source is resolved with get() at once and only its value is added.
                synchronized(listProvider) {
                    if (listProvider.b == null) {
                        listProvider.a.add(source)
                    } else {
                        listProvider.b!!.add(source.get())
                    }
                }
            }
            22 -> {
                val runner = extra as Releasable
                val runnable2 = target as Runnable
                try {
                    runnable2.run()
                } finally {
                    runner.release()
                }
            }
            23 -> {
                val threadConfig = extra as i8.a_2
                val runnable = target as Runnable
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the runnable, so its work runs under them; nothing restores the old
                // settings afterwards.
                android.os.Process.setThreadPriority(threadConfig.c)
                if (threadConfig.d != null) {
                    StrictMode.setThreadPolicy(threadConfig.d)
                }
                runnable.run()
            }
            24 -> {
                val callable = target as Callable<*>
                val task2 = (extra as androidx.lifecycle.b_2).b as i8.i_2<Any?>
                // Any Exception from call() goes to j instead of i, so the task gets exactly one
                // of the two outcomes; Errors are not caught here.
                try {
                    val result = callable.call()
                    task2.i(result)
                } catch (e: Exception) {
                    task2.j(e)
                }
            }
            25 -> {
                (target as j0.b_2).h(extra as Typeface)
            }
            // A null name becomes an empty string before it reaches startDownload; kind 27 does
            // the same for a kit.
            26 -> (target as DownloadTask).startDownload((extra as LessonDTO).name ?: "")
            27 -> (target as DownloadTask).startDownload((extra as KitDTO).name ?: "")
            28 -> {
                val downloadTask = target as DownloadTask
                val name = extra as String
                val context = downloadTask.context
                // One handler serves both the Cancel button and the dismiss listener, so
                // cancelling and dismissing take the same path.
                val dismissHandler = ActionFunction(downloadTask, 9)
                val dialog = ProgressDialog(context, R.style.CustomDialog)
                val string = context.getString(R.string.dialog_downloading)
                // Style 1 is the horizontal bar; with max 100 and a null number format it shows
                // the percentage without the current/max text.
                dialog.setProgressStyle(1)
                dialog.setMax(100)
                dialog.setProgressNumberFormat(null)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setMessage(String.format(string, name))
                dialog.setOnShowListener(ProgressDialogShowListener(dialog, context))
                // -2 is the negative button slot of the dialog.
                dialog.setButton(-2, context.resources.getString(R.string.dialog_cancel), DialogClickHandler(2, dialog, dismissHandler))
                dialog.setOnDismissListener(com.vungle.ads.internal.presenter.g_2(dismissHandler, 1))
                val window = dialog.window
                if (window != null) {
                    window.setFlags(8, 128)
                    window.clearFlags(8)
                }
                // The dialog is stored before show(), so later progress updates can find it even
                // when show() fails.
                downloadTask.progressDialog = dialog
                try {
                    dialog.show()
                } catch (e: WindowManager.BadTokenException) {
                    // show() throws BadTokenException when the context's window is no longer
                    // valid; the dialog then stays hidden and the ".kitalreadydownloaded" flag is
                    // written as true.
                    AppSettings.getInstance(context).preferences.edit().putBoolean(".kitalreadydownloaded", true).apply()
                }
            }
            else -> {
                // Every kind above 28 ends up here. For example, a percent of 42 moves the bar to
                // 42 of 100. If no dialog has been stored yet, the update is dropped.
                val downloadTask = target as DownloadTask
                val progressInfo = extra as ProgressInfo
                val dialog = downloadTask.progressDialog
                if (dialog != null) {
                    dialog.setProgress((progressInfo as ProgressState).percent)
                }
            }
        }
    }
}
