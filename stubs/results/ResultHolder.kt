// Stand-in for an unidentified library coroutine lambda's capture that R8 merged into app.lesson.DailyLessonTask (kind 4): a holder whose source is fetched.
package results

class ResultHolder(@JvmField val source: Source) {
    interface Source {
        suspend fun fetch(): Any?
    }
}
