package app.lesson

import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The coroutine body that ActionFunction kind 9 launches when a download starts (kind 3): the transfer itself. */
class SuspendAction(val task: DownloadTask, val arg: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 3) withContext(Dispatchers.IO) { task.download() }
    }
}
