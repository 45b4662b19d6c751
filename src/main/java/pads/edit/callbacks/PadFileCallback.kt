package pads.edit.callbacks

import br.com.dalvelio.pads.edit.PadEditActivity
import java.io.File

/**
 * Receives a chosen audio file: [step] 0 takes it as the pad's wav file, any other as the mp3 file.
 */
class PadFileCallback(private val activity: PadEditActivity, private val step: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A value that is not a File makes the cast throw.
        val file = value as File
        when (step) {
            0 -> {
                activity.wavFile = file
                // A wav file is loaded straight into samples, while an mp3 is first copied into
                // the kit.
                activity.loadWavSamples()
            }
            else -> {
                activity.mp3File = file
                activity.copyAudioToKit()
            }
        }
        return Unit
    }
}
