// Missing class of the pad editor (br.com.dalvelio.pads.edit.PadEditActivity.onActivityResult), written from its caller: kind 4 takes in the audio file that another screen handed back.
package download

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.util.DelayedClick
import br.com.dalvelio.pads.edit.PadEditActivity
import java.io.File

/**
 * Kind 4, on a worker thread, for every result the pad editor gets: an mp3 picked in another app
 * (2758, a content: Uri) or a sound chosen on the import screen (12321, a file: Uri) is copied
 * into the app's cache and then becomes the pad's new sound (DelayedClick kind 9). The editor's
 * own screens (voice, trim, colour) are handled by the editor itself.
 */
class DownloadTask(
    private val requestCode: Int,
    private val activity: PadEditActivity,
    private val data: Intent?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Only kind 4 does any work. Other kinds return at once.
        if (kind != 4) return
        if (requestCode != PICK_MP3 && requestCode != IMPORT_SOUND) return
        // A cancelled pick has no data or no Uri, so nothing is copied.
        val uri = data?.data ?: return
        // Only a last segment ending in .wav keeps wav. Anything else, such as a content Uri
        // without an extension, is saved as mp3.
        val ext = if (uri.lastPathSegment?.endsWith(".wav", ignoreCase = true) == true) "wav" else "mp3"
        // There is one file per request code, so a new pick from the same source overwrites the
        // earlier copy.
        val copy = File(activity.cacheDir, "picked_audio_$requestCode.$ext")
        try {
            val input = activity.contentResolver.openInputStream(uri) ?: return
            // Both streams are closed even when the copy throws.
            input.use { stream -> copy.outputStream().use { stream.copyTo(it) } }
        } catch (e: Exception) {
            Log.e("PadEditActivity", "could not read $uri: ${e.message}")
            // After a read failure the pad keeps its old sound.
            return
        }
        // The copy's file Uri is handed to DelayedClick as a new result and runs on this same
        // worker thread.
        DelayedClick(9, Intent().setData(Uri.fromFile(copy)), activity).run()
    }

    companion object {
        const val PICK_MP3 = 2758
        const val IMPORT_SOUND = 12321
    }
}
