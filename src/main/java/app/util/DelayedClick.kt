// Missing class, an R8-merged Runnable, written from its callers: kind 0 unnamed.ClickDispatcher op 10 (CustomSpinner), 3 app.kit.LoadKitTask, 7/8/9 br.com.dalvelio.pads.edit.PadEditActivity, 17 app.records.LoopItemClickListener, 18 app.records.DialogClickHandler kind 4.
package app.util

import android.app.ProgressDialog
import android.content.Intent
import android.view.SoundEffectConstants
import android.view.View
import android.widget.ProgressBar
import app.kits.support.Kit
import app.kits.support.KitsFragment
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.edit.PadEditActivity
import com.google.ads.mediation.applovin.c_2
import org.json.JSONObject
import pads.edit.callbacks.PadEditUpdater
import ralvaria.com.kolbaudiolib.recorder.RecordView
import storage.KitManager
import java.io.File
import java.io.InputStream

/**
 * One runnable for several small jobs; [kind] picks the job and how [first] and [second] are cast.
 *
 * - 0: after a CustomSpinner was opened by a click on [second], that click's sound.
 * - 3: before a kit loads, the pad screen ([second], a MainActivity) shows its progress dialog,
 *   which app.kit.DelayedDialogTask closes.
 * - 7: pad editor ([first]) - the pad's current sound ([second], a stream) is copied to the cache
 *   and decoded for the waveform (PadEditActivity.importAudioFile).
 * - 8: pad editor ([first]) - draws the decoded samples ([second], a ShortArray) and hides the
 *   progress bar. Main thread.
 * - 9: pad editor ([second]) - the audio file in [first] (an Intent whose data is a file: Uri)
 *   becomes the pad's new sound: the trim is cleared, the preview player loads it, the waveform
 *   is drawn from it, and saving copies it into the kit.
 * - 17: the user kits page ([first]) opens a kit ([second]).
 * - 18: the user kits page ([first]) makes a new, empty user kit named [second].
 */
class DelayedClick(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    /**
     * A kind not listed does nothing. Every kind except 0 casts first and second with as, so an
     * argument of another type throws ClassCastException; kind 0 uses as? and plays nothing for a
     * non-View.
     */
    override fun run() {
        when (kind) {
            0 -> (second as? View)?.playSoundEffect(SoundEffectConstants.CLICK)
            3 -> {
                val activity = second as MainActivity
                // The dialog is stored on the activity so it can be closed later;
                // setCancelable(false) keeps the back button from dismissing it.
                activity.progressDialog = ProgressDialog(activity).apply {
                    setMessage(activity.getString(R.string.kit_loading))
                    setCancelable(false)
                    show()
                }
            }
            7 -> {
                val activity = first as PadEditActivity
                val stream = second as InputStream
                // The copy keeps the current sound's extension: a player path ending in kick.wav
                // gives tmp_pad.wav, while no player or no extension gives tmp_pad.mp3.
                val ext = File(activity.getPlayer()?.path ?: "").extension.ifEmpty { "mp3" }
                val copy = File(activity.cacheDir, "tmp_pad.$ext")
                // Both streams are closed when the copy ends, even on an error; each run
                // overwrites the same cache file.
                stream.use { input -> copy.outputStream().use { input.copyTo(it) } }
                activity.importAudioFile(copy)
            }
            8 -> {
                val activity = first as PadEditActivity
                activity.findViewById<RecordView>(R.id.waveform).setSamples(second as ShortArray)
                activity.findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
            }
            9 -> {
                val activity = second as PadEditActivity
                // A null Intent, or one with no data or path, ends the run before anything in the
                // editor changes.
                val path = (first as Intent?)?.data?.path ?: return
                val file = File(path)
                // A path that is not an existing regular file, such as a folder, is also ignored.
                if (!file.isFile) return
                // A new sound starts untrimmed, with the full range shown.
                activity.resetTrim()
                activity.trimStart = 0.0
                activity.trimEnd = -1.0
                activity.startRange = 0.0
                activity.endRange = 1.0
                activity.trimChanged = false
                activity.mp3File = file
                // With no preview player the load is skipped, but the waveform is still drawn
                // below.
                activity.player?.loadFromFile(file.absolutePath, false, false)
                activity.runOnUiThread(PadEditUpdater(activity, 0))
                activity.startUpdateThread()
                // Unlike kind 7, the file is decoded in place, with no cache copy.
                activity.importAudioFile(file)
            }
            17 -> (first as KitsFragment).openUserKit(second as Kit)
            18 -> {
                val fragment = first as KitsFragment
                val name = second as String
                // A fragment with no context creates nothing.
                val context = fragment.context ?: return
                val id = KitManager.getInstance(context.applicationContext).nextUserKitId()
                // The folder is named after the manager's next id: id 5 gives userkit5 in the app
                // data folder.
                val dir = File(ZipExtractor(context).appDataDir, "userkit$id")
                dir.mkdirs()
                // 30 pads with no sound yet: each gets one in the pad editor.
                val pads = JSONObject()
                // Pad keys run from "1" to "30"; each pad starts not looping, not solo, with color
                // 0.
                for (n in 1..30) {
                    pads.put(n.toString(), JSONObject().put("loop", false).put("color", 0).put("solo", false))
                }
                val config = JSONObject()
                    .put("id", id)
                    .put("name", name)
                    .put("groupBEnabled", true)
                    .put("youtubeURL", "")
                    .put("pads", pads)
                // writeText replaces any kit.json already there with the whole config.
                File(dir, "kit.json").writeText(config.toString())
                c_2.c().i(context)
                // The page is reloaded only once the folder and kit.json exist.
                fragment.reload()
            }
        }
    }
}
