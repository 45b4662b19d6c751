package app.download

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.lessons.FragmentCallback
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

/**
 * Downloads a lesson's notes or a loop from the content server ([current] says which).
 * A lesson's notes go to lessons/<id>.json and the lesson is then handed to the pad screen; a loop
 * goes to downloaded_loops/ with its description "<id>.json" beside it, which the loops list
 * merges in (app.records.RecordsBackgroundTask kind 0).
 */
class DownloadTask : Runnable {
    lateinit var context: Context

    /** Who asked for the download (the loops' LoopDownloader). */
    var listener: Any? = null

    /** The coroutine scope a download started from its dialog runs in, if any. */
    var scope: Any? = null

    /** The LessonDTO or LoopDTO being downloaded; null once cancelled. */
    var current: Any? = null

    var progressDialog: ProgressDialog? = null

    private var onDone: (() -> Unit)? = null
    private var what = 0
    private var target: File? = null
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

    override fun run() {
        when (kind) {
            2 -> {
                val loop = (listener as? LoopDownloader)?.loop ?: return
                current = loop
                download()
            }

            else -> download()
        }
    }

    /** Starts the download of [current] on a new thread; [name] is what is being fetched. */
    fun startDownload(name: String) {
        Log.d("download", "startDownload: $name")
        Thread { download() }.start()
    }

    /** Downloads [current]; false when there is nothing to fetch or the transfer failed. */
    fun download(): Boolean {
        return when (val item = current) {
            is LessonDTO -> fetch(item.url_file, FragmentCallback.lessonFile(context, item))
            is LoopDTO -> downloadLoop(item)
            else -> false
        }
    }

    private fun downloadLoop(loop: LoopDTO): Boolean {
        val dir = File(ZipExtractor(context).appDataDir, "downloaded_loops")
        dir.mkdirs()
        val file = target ?: File(dir, loop.id.toString() + "_" + File(loop.url_file).name)
        if (!file.isFile && !fetch(loop.url_file, file)) return false
        if (current == null) return false
        loop.url_file = file.absolutePath
        FileWriter(File(dir, "${loop.id}.json")).use { Gson().toJson(loop, it) }
        return true
    }

    /**
     * Downloads the lesson's notes unless they are there already, then hands the lesson to the
     * pad screen (result 1004 from the records screen); a failed download shows an error.
     */
    fun handleExternalLesson(lesson: LessonDTO) {
        current = lesson
        val file = FragmentCallback.lessonFile(context, lesson)
        Thread {
            val ok = file.isFile || download()
            Handler(Looper.getMainLooper()).post {
                if (ok && current != null) {
                    FragmentCallback.openDownloadedLesson(context as? Activity ?: FragmentCallback.activity, file)
                } else if (!ok) {
                    Toast.makeText(context, R.string.download_error, Toast.LENGTH_SHORT).show()
                }
                onDone?.invoke()
            }
        }.start()
    }

    /** The name the lesson screens use for [handleExternalLesson]. */
    fun start(lesson: LessonDTO) {
        handleExternalLesson(lesson)
    }

    /** A score upload failed: the user is told, nothing is retried. */
    fun onUploadFailed() {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, R.string.upload_error, Toast.LENGTH_SHORT).show()
            onDone?.invoke()
        }
    }

    /** GET [url] into [file] (through a temporary file, so a broken transfer leaves none). */
    private fun fetch(url: String, file: File): Boolean {
        val part = File(file.path + ".part")
        return try {
            file.parentFile?.mkdirs()
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("download", "fetch $url: HTTP ${connection.responseCode}")
                    return false
                }
                connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            if (current == null) {
                part.delete()
                false
            } else {
                part.renameTo(file)
            }
        } catch (e: Exception) {
            Log.e("download", "fetch $url: " + e.message)
            part.delete()
            false
        }
    }
}
