/*
 * Runs a transfer on the caller's thread and reports back on the main thread through Handler
 * posts. current is both the item and the cancel signal: fetch stops between chunks and the final
 * steps skip their work once it is null. Lesson and loop downloads share fetch, which writes a
 * .part file and renames it only on success. A lesson task is built with a completion callback,
 * and a loop task takes its loop from a LoopDownloader when run() starts.
 */
package app.download

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.lesson.ActionFunction
import app.lesson.ActionRunnable
import app.lesson.DailyLessonTask
import app.lessons.FragmentCallback
import app.pads.ui.AppSettings
import app.records.LoopDownloader
import app.util.ZipExtractor
import br.com.dalvelio.funkbrasil.R
import com.google.gson.Gson
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import java.io.File
import java.io.FileWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Downloads a lesson's notes or a loop from the content server ([current] says which).
 * A lesson's notes go to lessons/<id>.json under the progress dialog of app.lesson.ActionRunnable
 * (kind 26 starts, 28 shows the dialog, the last kind moves its bar; app.lesson.ActionFunction
 * kind 9 hears its start and cancel), and the lesson is then handed to the pad screen. A loop goes
 * to downloaded_loops/ with its description "<id>.json" beside it; it is then unlocked and merged
 * into the loop list (app.lesson.DailyLessonTask kind 2).
 */
class DownloadTask : Runnable {
    /**
     * A loop task whose listener carries no context needs this set before run(), or the first
     * access throws.
     */
    lateinit var context: Context

    /** Who asked for the download (the loops' LoopDownloader). */
    var listener: Any? = null

    /** The coroutine scope a download started from its dialog runs in, if any. */
    var scope: Any? = null

    /** The LessonDTO or LoopDTO being downloaded; null once cancelled. */
    var current: Any? = null

    var progressDialog: ProgressDialog? = null

    /**
     * Only the lesson constructor sets it, so loop downloads call nothing when they end.
     */
    private var onDone: (() -> Unit)? = null
    private var what = 0
    private var target: File? = null
    /**
     * The lesson constructor leaves 0 here, so run() takes the else branch and downloads whatever
     * current already holds.
     */
    private var kind = 0

    /** A lesson download; [onDone] runs on the main thread when it ended. */
    constructor(context: Context, onDone: () -> Unit) {
        this.context = context
        this.onDone = onDone
    }

    /** Kind 2: the loop that the [listener] LoopDownloader holds, to [target] or its default. */
    constructor(what: Int, listener: Downloader, target: File?, kind: Int) {
        this.what = what
        this.listener = listener
        this.target = target
        this.kind = kind
        (listener as? LoopDownloader)?.context?.let { context = it }
    }

    /**
     * Blocks on network I/O through fetch, so it must run off the main thread, where Android
     * refuses network access.
     */
    override fun run() {
        when (kind) {
            2 -> {
                // The loop is read from the listener when run() starts, not when the task is
                // built, and with no loop nothing is downloaded.
                val loop = (listener as? LoopDownloader)?.loop ?: return
                current = loop
                download()
            }

            else -> download()
        }
    }

    /** Shows the progress dialog for [name] (ActionRunnable kind 28) and starts the transfer. */
    fun startDownload(name: String) {
        Log.d("download", "startDownload: $name")
        // The dialog kind runs first, then the scope is made, then Started is sent, so scope is
        // already set when ActionFunction kind 9 hears Started.
        ActionRunnable(28, this, name).run()
        scope = CoroutineScope(Dispatchers.IO)
        ActionFunction(this, 9).invoke(TaskState.Started)
    }

    /** Downloads [current]; false when there is nothing to fetch or the transfer failed. */
    fun download(): Boolean {
        // Picks by the runtime type of current, and null after a cancel, or any other type, gives
        // false.
        return when (val item = current) {
            is LessonDTO -> downloadLesson(item)
            is LoopDTO -> downloadLoop(item)
            else -> false
        }
    }

    private fun downloadLesson(lesson: LessonDTO): Boolean {
        val file = FragmentCallback.lessonFile(context, lesson)
        val ok = fetch(lesson.url_file, file)
        Handler(Looper.getMainLooper()).post {
            // A cancel leaves current null, so neither the lesson nor the error toast appears, but
            // the dialog still closes and onDone still runs.
            if (ok && current != null) openLesson(file)
            else if (current != null) Toast.makeText(context, R.string.download_error, Toast.LENGTH_SHORT).show()
            progressDialog?.dismiss()
            onDone?.invoke()
        }
        // Returns before the posted block runs, so the result tells only whether the transfer
        // worked.
        return ok
    }

    private fun downloadLoop(loop: LoopDTO): Boolean {
        val dir = File(ZipExtractor(context).appDataDir, "downloaded_loops")
        dir.mkdirs()
        // The default name is the id, an underscore and the last part of the URL, e.g. id 12 with
        // a URL ending in /beat.wav gives 12_beat.wav.
        val file = target ?: File(dir, loop.id.toString() + "_" + File(loop.url_file).name)
        // A file already there skips the transfer, and a failed transfer returns here with nothing
        // saved.
        if (!file.isFile && !fetch(loop.url_file, file)) return false
        if (current == null) return false
        // The shared DTO itself now points at the local file, so the JSON written next names the
        // local copy.
        loop.url_file = file.absolutePath
        FileWriter(File(dir, "${loop.id}.json")).use { Gson().toJson(loop, it) }
        AppSettings.getInstance(context).addLoopUnlocked(loop.id.toString())
        (listener as? LoopDownloader)?.let { downloader ->
            CoroutineScope(Dispatchers.IO).launch { DailyLessonTask(downloader, 2).invoke(this) }
        }
        // Returns once the merge is launched, without waiting for it.
        return true
    }

    /**
     * Opens the lesson: notes downloaded before hand it to the pad screen at once (result 1004
     * from the records screen), others are downloaded first (ActionRunnable kind 26).
     */
    fun handleExternalLesson(lesson: LessonDTO) {
        // current is set before the post, so a cancel that clears it reaches a download started
        // from here.
        current = lesson
        val file = FragmentCallback.lessonFile(context, lesson)
        Handler(Looper.getMainLooper()).post {
            if (file.isFile) {
                openLesson(file)
                onDone?.invoke()
            } else {
                ActionRunnable(26, this, lesson).run()
            }
        }
    }

    private fun openLesson(file: File) {
        // A context that is not an activity falls back to the lessons tab's activity.
        FragmentCallback.openDownloadedLesson(context as? Activity ?: FragmentCallback.activity, file)
    }

    /** The name the lesson score screen uses for [handleExternalLesson]. */
    fun start(lesson: LessonDTO) {
        handleExternalLesson(lesson)
    }

    /** A score upload failed: the user is told, nothing is retried. */
    fun onUploadFailed() {
        // A Toast must be shown from the main thread, hence the post.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, R.string.upload_error, Toast.LENGTH_SHORT).show()
            onDone?.invoke()
        }
    }

    /** GET [url] into [file] (through a temporary file, so a broken transfer leaves none); the dialog's bar follows. */
    private fun fetch(url: String, file: File): Boolean {
        // Each attempt truncates any leftover part file before writing to it.
        val part = File(file.path + ".part")
        return try {
            file.parentFile?.mkdirs()
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                // Any status other than 200 fails, and the finally block below still disconnects.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("download", "fetch $url: HTTP ${connection.responseCode}")
                    return false
                }
                // Gives -1 when the server sends no length, and then no progress is posted.
                val length = connection.contentLengthLong
                var done = 0L
                connection.inputStream.use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            // Cancellation is checked once per 8 KB read, so a cancel stops the
                            // transfer within one chunk.
                            if (n < 0 || current == null) break
                            output.write(buffer, 0, n)
                            done += n
                            if (length > 0) {
                                // done * 100 is computed as a Long, so large files cannot
                                // overflow: 500,000 of 2,000,000 bytes posts 25.
                                Handler(Looper.getMainLooper()).post(ActionRunnable(29, this, ProgressState((done * 100 / length).toInt())))
                            }
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            // After a cancel the partial file is deleted and the target is never created.
            if (current == null) {
                part.delete()
                false
            } else {
                // The result is whether the rename worked, so only a complete transfer reaches the
                // final name.
                part.renameTo(file)
            }
        } catch (e: Exception) {
            // Any exception, from a bad URL to a dropped connection, ends as false with the part
            // file removed.
            Log.e("download", "fetch $url: " + e.message)
            part.delete()
            false
        }
    }
}
