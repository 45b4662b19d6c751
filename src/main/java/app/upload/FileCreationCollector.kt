// Missing class of app.lesson.LessonActionCoroutine.doUpload, written from its caller.
package app.upload

import app.download.DownloadTask
import kotlinx.coroutines.flow.FlowCollector

/** Hears the HTTP status of a score upload (app.network.UploadClient); a refused upload is told to the task. */
class FileCreationCollector(val task: DownloadTask) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Only a status in 200..299 counts as accepted: 404 or 500 calls onUploadFailed, while 201
        // does nothing; each refused status calls it again.
        if (value !in 200..299) task.onUploadFailed()
    }
}
