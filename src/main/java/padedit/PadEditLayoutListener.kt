// Missing class of the pad editor (br.com.dalvelio.pads.edit.PadEditActivity), written from its caller (initWaveform).
package padedit

import android.view.View
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadEditActivity
import ralvaria.com.kolbaudiolib.recorder.RecordView
import ralvaria.com.kolbaudiolib.recorder.WaveformLayerView

/**
 * Places the editor's trim range again whenever the screen is laid out, since both views work in
 * pixels of their measured width: kind 0 the waveform, kind 1 the shaded layer over it.
 */
class PadEditLayoutListener(private val activity: PadEditActivity, private val kind: Int) :
    View.OnLayoutChangeListener {
    /**
     * The bounds passed in are ignored; startRange and endRange are read from the activity at each
     * layout, so the range shown follows the activity's current values.
     */
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            // findViewById may return null, for example when the layout has no such id, and the
            // safe call then skips the update instead of throwing. Kind 0 gets setRange; every
            // other kind gets setRangeFraction.
            0 -> activity.findViewById<RecordView>(R.id.waveform)
                ?.setRange(activity.startRange, activity.endRange)
            else -> activity.findViewById<WaveformLayerView>(R.id.waveform_layer)
                ?.setRangeFraction(activity.startRange, activity.endRange)
        }
    }
}
