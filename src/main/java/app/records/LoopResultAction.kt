package app.records

import android.content.Intent
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import loops.LoopItem

/**
 * Action 0 returns the loop to the calling activity with result code 1009 and finishes it. Any
 * other value (a locked loop, after its rewarded ad) downloads it.
 */
class LoopResultAction(
    val fragment: LoopsAdapter,
    private val loop: LoopDTO,

    private val action: Int,
): () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                val c = loop
                val title = c.name
                val loopUrl = c.url_file
                val bpm = c.bpm
                val timeSignature = c.time_signature
                val anacruse = c.anacruse

                val loopData = LoopItem(
                    bpm = bpm,
                    timeSignature = timeSignature,
                    anacruse = anacruse,
                    loopName = title,
                    loopUrl = loopUrl,
                )

                // If the fragment is detached, activity is null and neither setResult nor finish
                // runs.
                fragment.fragment.activity?.setResult(
                    1009,
                    Intent()
                        .putExtra("RESULT_PLAY_LOOP_EXTRA", loopData)
                )
                fragment.fragment.activity?.finish()
            }
            else -> {
                val downloader = LoopDownloader.getInstance()
                downloader.context = fragment.fragment.requireContext()
                downloader.loop = loop
                // The unlocked loop is downloaded (app.download.DownloadTask kind 2), which lists it anew.
                downloader.download(-1, null)
            }
        }
    }
}
