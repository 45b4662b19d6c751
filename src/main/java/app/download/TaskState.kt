/*
 * startDownload sends Started to ActionFunction kind 9 after asking for the dialog.
 */
package app.download

/** What a download hears from its dialog: start it, or the user cancelled it. */
enum class TaskState {
    Started,
    Canceled,
}
