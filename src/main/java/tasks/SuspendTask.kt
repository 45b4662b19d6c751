/*
 * A main-thread step chosen by kind, returning Unit for every kind; only kind 2 acts, and the
 * other kinds do nothing.
 */
package tasks

import app.records.LoopDownloader
import app.records.LoopsTabFragment
import com.ralvaria.kolb_general.records.RecordActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread step of the loop list work: kind 2 ends the merge of the downloaded loops
 * (app.lesson.DailyLessonTask kind 2): the records screen's loops tab lists the merged loops.
 */
class SuspendTask(private val kind: Int, private val arg: Any?, private val step: Int) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 2) {
            // The records screen is found through the downloader's context, and any other context
            // or tab type skips the refresh without error.
            val screen = LoopDownloader.getInstance().context as? RecordActivity
            (screen?.fragmentsPagerAdapter?.loopsFragment as? LoopsTabFragment)?.showLoops()
        }
        return Unit
    }
}
