/*
 * Returns, by kind, the trim screen's record fragment, its pad file path, or its sound duration
 * from intent extras.
 */
package pads.edit.callbacks

import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadTrimActivity
import ralvaria.com.kolbaudiolib.recorder.KolbRecordFragment

class PadTrimExtrasReader(
    private val activity: PadTrimActivity,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> activity.supportFragmentManager.findFragmentById(R.id.fragment_record) as KolbRecordFragment
            // Throws if the intent has no extras; a missing path yields an empty string.
            1 -> activity.intent.extras!!.getString("pad_file_path") ?: ""
            else -> activity.intent.extras!!.getDouble("sound_duration")
        }
}
