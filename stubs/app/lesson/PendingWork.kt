// Stand-in for an unidentified library coroutine lambda's capture that R8 merged into app.lesson.DailyLessonTask (kind 0): a holder whose worker is run.
package app.lesson

class PendingWork(@JvmField val worker: Worker) {
    interface Worker {
        suspend fun execute()
    }
}
