/*
 * Suspend helpers for lesson work, called from coroutines: drawing score stars for a list row,
 * uploading a file through a flow, fetching JSON with a GET request, routing a lesson to internal
 * opening or download, and running a block inside a transaction context. The row, upload and
 * request helpers catch exceptions themselves and report them by logging, a failure callback or an
 * error-message callback. receiveData is an extension on CoroutineScope: it reuses the caller's
 * dispatcher and passes the block's result to a continuation supplied from outside.
 */
package app.lesson

import android.app.Activity
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.api.ServerApi
import app.download.DownloadTask
import app.records.LessonViewHolder
import app.records.ScoreStarsCoroutine
import app.lessons.FragmentCallback
import app.network.UploadClient
import app.upload.FileCreationCollector
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Suspend bodies for lesson binding, lesson opening, file upload,
 * server requests and transaction-scoped blocks.
 */
object LessonActionCoroutine {

    /**
     * Looks up the last two scores by the lesson id as text, then switches to Main to draw the
     * stars. Any exception from the lookup or the drawing is only logged under tag "xxx".
     */
    suspend fun processLesson(holder: LessonViewHolder, r: LessonDTO, view: ImageView?, t: TextView?) {
        try {
            val scores: Pair<Float?, Float?> = holder.lessonUtils.getLastScores(r.id.toString())
            // The ScoreStarsCoroutine body runs on Main, the UI thread of the image and text
            // views.
            withContext(
                Dispatchers.Main,
                ScoreStarsCoroutine(
                    scores.first,
                    scores.second,
                    view,
                    t,
                    null,
                ) as suspend CoroutineScope.() -> Unit,
            )
            return
        } catch (e: java.lang.Exception) {
            android.util.Log.d("xxx", "bind: " + e.message)
        }
    }

    suspend fun doUpload(client: UploadClient, uploadFile: File?, id: String?, fragment: DownloadTask) {
        try {
            // collect suspends until the flow completes, and the FileCreationCollector tied to
            // fragment receives each item. Any exception from building or collecting the flow is
            // printed, logged and reported through fragment.onUploadFailed.
            val flow = client.createFileFlow(
                uploadFile, id
            )

            flow.collect(
                FileCreationCollector(
                    fragment
                )
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("server_error", e.toString())
            fragment.onUploadFailed()
        }
    }

    /**
     * On HTTP 200 the whole body is parsed as one JSONObject and passed to callback. Any other
     * code goes to responseCallback as a message string, and so does any exception, including a
     * JSON parse error or one thrown by callback.
     */
    suspend fun getServerData(
        api: ServerApi,
        reqParams: Map<String?, String?>,
        callback: suspend (JSONObject) -> Unit,
        responseCallback: suspend (String) -> Unit,
    ) {
            try {
                val url: URL = api.url
                // Plain HttpURLConnection: the local content server (stubs/kitserver) speaks http.
                val connection: java.net.HttpURLConnection =
                    url.openConnection() as java.net.HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Accept", "application/json")
                // Each entry becomes a request header, not a query parameter. A later entry with
                // key "Accept" replaces the value set above, and a null key throws, which the
                // catch below reports.
                for (entry in reqParams.entries) {
                    connection.setRequestProperty(entry.key, entry.value)
                }
                // Reading responseCode is what sends the request.
                val responseCode = connection.responseCode
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    val inputStream = connection.inputStream
                    val `in`: BufferedReader = BufferedReader(InputStreamReader(inputStream))
                    val builder = java.lang.StringBuilder()
                    var output: String? = null
                    // readLine strips line breaks, so a body spread over several lines is joined
                    // with no separators before parsing.
                    while (`in`.readLine().also({ output = it }) != null) {
                        builder.append(output)
                    }
                    `in`.close()
                    inputStream.close()
                    val response = JSONObject(builder.toString())
                    callback.invoke(response)
                } else {
                    responseCallback.invoke("Bad response code: $responseCode")
                }
            } catch (e: java.lang.Exception) {
                responseCallback.invoke(e.message ?: e.toString())
            }
        }

    /**
     * Internal lessons open through FragmentCallback with the Activity, and all others go to
     * downloadTask. entity is not read.
     */
    suspend fun createLessonFile(r: LessonDTO, entity: FragmentCallback?, fragment: Activity?, downloadTask: DownloadTask) {
        if (r.internal) {
            FragmentCallback.openInternalLesson(fragment, r)
        } else {
            downloadTask.handleExternalLesson(r)
        }
    }

    /**
     * Runs [block] on the current dispatcher inside a transaction context and
     * hands its result to [continuation].
     */
    suspend fun CoroutineScope.receiveData(
        db: TransactionDatabase,
        continuation: CancellableContinuation<Any?>,
        block: suspend CoroutineScope.() -> Any?,
    ) {
        // The !! throws if the scope's context has no interceptor. Reusing the same dispatcher
        // keeps block on the current dispatcher, while the added elements mark it as running in
        // the transaction.
        val dispatcher = this.coroutineContext[ContinuationInterceptor]!!
        val transactionContext = dispatcher + TransactionContextElement(dispatcher)
        val result = withContext(
            transactionContext + db.transactionThreadLocal.asContextElement(transactionContext),
            block,
        )
        // If block throws, resume is never reached and the exception propagates from this call
        // instead.
        continuation.resume(result)
    }
}
