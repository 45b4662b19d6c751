/*
 * DownloadTask's kind-2 constructor takes one and reads its loop and context.
 */
package app.download

import java.io.File

/** Something that downloads on request; [what] and [target] say what and where (may be unset). */
interface Downloader {
    fun download(what: Int, target: File?)
}
