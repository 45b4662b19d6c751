// Missing class of app.lesson.LessonActionCoroutine.doUpload, written from its caller.
package app.network

import android.content.Context
import app.api.ServerApi
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Sends a lesson's score file (JSON) to the content server: POST v1/apps/<app_id>/lessons/<id>/scores. */
class UploadClient(val context: Context) {

    /** The upload as a flow of its one HTTP status, run on the IO dispatcher. */
    fun createFileFlow(file: File?, id: String?): Flow<Int> = flow {
        // The connection is opened only when the flow is collected, not when createFileFlow is
        // called, so each collection sends its own POST to the lessons path for this id.
        val connection = ServerApi(context, "${ServerApi.LESSONS}/$id/scores").url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // The file's bytes are streamed unchanged as the request body, and both streams are
            // closed even when the copy throws.
            connection.outputStream.use { out -> file!!.inputStream().use { it.copyTo(out) } }
            // Reading responseCode waits for the server's reply, and that status is the only value
            // the flow emits.
            emit(connection.responseCode)
        } finally {
            // disconnect runs after emit returns and also on any failure.
            connection.disconnect()
        }
    }.flowOn(Dispatchers.IO)
}
