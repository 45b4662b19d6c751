/*
 * Turns seek bar progress into the selected sticker's opacity, with a floor of 0.2 (progress 10
 * gives 0.2, 75 gives 0.75), and stores it on both the item and its view so that applyToView keeps
 * it.
 */
package app.telvenia.stickers

import android.widget.SeekBar
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import app.utils.DialogUtils

class OpacitySeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val alpha = maxOf(progress / 100.0f, 0.2f)
        val sticker = DialogUtils.getSelectedItem() ?: return
        sticker.alpha = alpha
        sticker.view!!.alpha = alpha
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (TelveNiaActivity.defaultAlpha <= 0.2f) {
            TelveNiaActivity.defaultAlpha = 0
        }
        seekBar.progress = TelveNiaActivity.defaultAlpha
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
