// Missing class of app.pedals.model.ClickActionListener (kind 5), written from its caller.
package launchers

import android.app.Activity
import app.kits.support.Kit
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.a_2
import com.ralvaria.kolb_general.api.dto.kit.KitDTO
import ea.KitDownloader
import ea.KitDownloadListener
import kit.KitRemoteSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.KitManager

/**
 * Opens or fetches the kits of a kit list screen ([activity]). A download goes through the kit
 * downloader ([KitDownloader]) and ends in [listener]'s downloadDone: the kit's id and its
 * kit.json, or -1 after a failure.
 */
class KitOpener(val activity: Activity, val listener: KitDownloadListener) {

    /** Downloads [kit] from the content server into the app's data folder (kit<id>/). */
    fun download(kit: Kit) {
        // The request object carries only the kit's id and its zip URL.
        val dto = KitDTO(kit.id)
        dto.urlKitZip = kit.urlZip
        // A new remote source is built for each download from the app id string and a_2.a.
        val source = KitRemoteSource(activity.getString(R.string.app_id), a_2.a)
        // Each download gets its own scope on the main dispatcher, which lets this non-suspending
        // method start the suspending download.
        CoroutineScope(Dispatchers.Main).launch {
            KitDownloader(activity, listener).download(dto, source)
        }
    }

    /** Makes [kit] the pad screen's current kit and closes the list with result 1001. */
    fun open(kit: Kit) {
        // The kit is stored as current before the result is set and the screen finishes, so the
        // pad screen already finds the new kit when it handles result 1001.
        KitManager.getInstance(activity).setCurrent(kit.id)
        activity.setResult(1001)
        activity.finish()
    }
}
