package app.download

/** What a download reports to its dialog (app.lesson.ActionRunnable, last kind). */
sealed class ProgressInfo

/** The share of the download done so far, 0..100. */
class ProgressState(@JvmField val percent: Int) : ProgressInfo()
