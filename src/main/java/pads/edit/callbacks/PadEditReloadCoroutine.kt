/*
 * Runs the pad editor's background steps in a coroutine, chosen by kind, and hands each UI step to
 * PadEditCoroutine on the main dispatcher. Kind 0 starts playback and saves metadata. Kind 1
 * restores the pad's original sample, loop and trim, then refreshes the screen. Other kinds only
 * run a main-thread step.
 */
package pads.edit.callbacks

import android.util.Log
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.edit.PadEditActivity
import kits.isBuiltInKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class PadEditReloadCoroutine(
    private val activity: PadEditActivity,
    // The coroutine machinery's continuation slot; callers pass null.
    @Suppress("unused") private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                PadEditActivity.startPadPlayback(activity)
                PadEditActivity.writeMetaData(activity)
                withContext(Dispatchers.Main) { PadEditCoroutine(activity, 2).invoke(this) }
            }
            1 -> {
                val pad = activity.pad
                if (pad.originalPadPath == null) {
                    Log.e("error", "pad.originalPadPath é nulo")
                } else {
                    // só recarrega se o mp3 foi trocado ou se o loop mudou
                    var reload = true
                    if (activity.mp3File == null) {
                        // Reload stays true whenever a replacement mp3 exists. Without one, it
                        // reloads only if the loop flag changed: isLoop true with initialLoop true
                        // gives no reload.
                        reload = pad.isLoop != pad.initialLoop
                    }

                    if (reload) {
                        withContext(Dispatchers.Main) { PadEditCoroutine(activity, 0).invoke(this) }

                        // If createPlayer yields null, loading is skipped but the cleanup below
                        // still runs.
                        activity.pad.player = MainActivity.createPlayer(activity)
                        activity.pad.loop = activity.pad.initialLoop
                        activity.pad.sfx = true
                        activity.pad.solo = activity.pad.initialSolo

                        activity.pad.player?.let {
                            // Kits that are not built in load the original sample from a file
                            // path; built-in kits load it from assets.
                            if (!activity.kit.id.isBuiltInKit()) {
                                it.loadFromFile(
                                    activity.pad.originalPadPath!!, activity.pad.isLoop, true
                                )
                            } else {
                                it.loadFromAsset(
                                    activity.pad.originalPadPath!!, activity.pad.isLoop, true
                                )
                            }
                        }
                        // The replacement mp3 is deleted and mp3File cleared only after the
                        // original is loaded, so the next reload check sees no replacement.
                        activity.pad.getSampleFile(activity, activity.kit.id, "mp3").delete()
                        activity.mp3File = null
                        activity.preparePlayer()
                    }

                    // reseta o trim
                    if (activity.trimChanged) {
                        // Trim resets to start 0.0, end -1.0 and range 0.0 to 1.0. The flag is
                        // cleared after the main-thread step.
                        activity.trimStart = 0.0
                        activity.trimEnd = -1.0
                        activity.startRange = 0.0
                        activity.endRange = 1.0
                        withContext(Dispatchers.Main) { PadEditCoroutine(activity, 1).invoke(this) }

                        activity.trimChanged = false
                    }

                    activity.refreshViews()
                    activity.refreshControls()

                    withContext(Dispatchers.Main) { PadEditCoroutine(activity, 3).invoke(this) }
                }
            }
            else -> withContext(Dispatchers.Main) { PadEditCoroutine(activity, 4).invoke(this) }
        }
    }
}
