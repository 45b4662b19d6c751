package tasks

import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread step of the loop list work: kind 2 ends the merge of the downloaded loops
 * (app.lesson.DailyLessonTask kind 2). The loops tab reads the merged list when it is built, so
 * nothing is left to do on the main thread.
 */
class SuspendTask(private val kind: Int, private val arg: Any?, private val step: Int) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return Unit
    }
}
