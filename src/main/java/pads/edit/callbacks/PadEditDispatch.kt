/*
 * Zero-argument callbacks returning Any: step 0 reads the "pad_pos" extra, step 1 finishes, and
 * any other step starts playback, writes metadata, then finishes.
 */
package pads.edit.callbacks

import br.com.dalvelio.pads.edit.PadEditActivity

/**
 * Callbacks of the pad edit screen, selected by [step].
 */
internal class PadEditDispatch(private val activity: PadEditActivity, private val step: Int) : () -> Any {
    override fun invoke(): Any {
        return when (step) {
            // extras!! throws if the intent has no extras, and a missing key gives 0.
            0 -> activity.intent.extras!!.getInt("pad_pos")
            1 -> activity.finish()
            else -> {
                PadEditActivity.startPadPlayback(activity)
                PadEditActivity.writeMetaData(activity)
                activity.finish()
            }
        }
    }
}
