// Missing class of app.lesson.LessonActionCoroutine.getServerData, written from its caller.
package app.api

import android.content.Context
import androidx.recyclerview.widget.ApiSource
import br.com.dalvelio.funkbrasil.R
import java.net.URL

/**
 * One endpoint of the content server: [url] is "v1/apps/<app_id>/<path>" under the server's base
 * URL (the setting funk.kits.url when it is set, as for every source: [ApiSource]).
 */
class ServerApi(context: Context, path: String) {
    val url: URL = URL(ApiSource.resolveBaseUrl(BASE_URL) + "v1/apps/" + context.getString(R.string.app_id) + "/" + path)

    companion object {
        const val BASE_URL = "https://production.backend.example/"

        /** The lesson list (a LessonsDTO). */
        const val LESSONS = "lessons"

        /** The loop list (a LoopsDTO). */
        const val LOOPS = "loops"
    }
}
