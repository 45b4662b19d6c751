package player

import android.app.Activity
import app.download.DownloadTask
import app.lessons.FragmentCallback
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO

/**
 * Opens a lesson once the interstitial is done: [mode] 0 is a lesson whose notes were downloaded
 * (internal ones go straight back), 1 an internal lesson unlocked by a reward. Internal lessons
 * go back to the pad screen with their notes; the others with their downloaded notes file.
 */
class LessonAction(
    val callback: FragmentCallback,
    val activity: Activity,
    val lesson: LessonDTO,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (mode != 0 || lesson.internal) {
            FragmentCallback.openInternalLesson(activity, lesson)
        } else {
            DownloadTask(activity) {}.handleExternalLesson(lesson)
        }
        callback.invoke()
    }
}
