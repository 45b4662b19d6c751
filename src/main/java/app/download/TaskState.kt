package app.download

/** What a download hears from its dialog: start it, or the user cancelled it. */
enum class TaskState {
    Started,
    Canceled,
}

/** The download states under the name the download dialog uses. */
typealias DownloadState = TaskState
