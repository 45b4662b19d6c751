// Missing class of the pad trim screen (br.com.dalvelio.pads.edit.PadTrimActivity), written from its caller.
package pads.edit.callbacks

import br.com.dalvelio.pads.edit.PadTrimActivity

/**
 * Kind 0 (a worker thread) loads the wav being trimmed into the screen's player. Kind 1 (posted
 * one second later) gives the player the trim the screen opened with, so play sounds the range.
 */
class TrimTask(private val activity: PadTrimActivity, private val kind: Int) : Runnable {
    override fun run() {
        // With no player yet, both kinds do nothing.
        val player = activity.player ?: return
        when (kind) {
            0 -> {
                // The path comes from the screen's intent extra pad_file_path; without it nothing
                // is loaded.
                val path = activity.intent.extras?.getString("pad_file_path") ?: return
                player.loadFromFile(path, false, false)
            }
            else -> {
                // The screen's start becomes the player's offset and its end the player's delay,
                // each converted with toInt.
                player.setOffsetMillis(activity.getStart().toInt())
                player.setDelayMillis(activity.getEnd().toInt())
            }
        }
    }
}
