/*
 * Routes each click on the pad edit screen to one action picked by the step fixed at construction,
 * so each instance serves one kind of button. Several steps stop the activity's player and disable
 * the tapped control, then open another activity for a result, and the request code given to
 * startActivityForResult comes back with that result to the activity. Other steps copy checkbox
 * states into the activity's metaData as "true"/"false" strings and then launch
 * PadEditReloadCoroutine in a new background scope, or replay the sound from the trim start. All
 * state read or written lives on the passed PadEditActivity.
 */
package pads.edit.callbacks

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import app.actions.DelayedAction
import ads.AppOpenAdManager
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.ImportActivity
import br.com.dalvelio.pads.edit.PadConfigActivity
import br.com.dalvelio.pads.edit.PadEditActivity
import br.com.dalvelio.pads.edit.PadTrimActivity
import br.com.dalvelio.pads.edit.VoiceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handlers of the pad edit screen, selected by [step].
 */
internal class PadEditClickListener(private val activity: PadEditActivity, private val step: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (step) {
            0 -> {
                // The record button is disabled before VoiceActivity opens, so a second tap cannot
                // launch it twice; this listener never re-enables it.
                activity.findViewById<FrameLayout>(R.id.bt_record).isEnabled = false
                activity.player?.stop()
                activity.startActivityForResult(Intent(activity, VoiceActivity::class.java), 9364)
            }
            1 -> {
                val intent = Intent(activity, PadConfigActivity::class.java)
                // A colour stored in metaData takes precedence over pad.color. parseInt needs a
                // decimal int string, so "-16776961" gives -16776961, and any other text throws
                // NumberFormatException.
                val tempColor = activity.metaData.get("color")
                val currentColor = if (tempColor != null) {
                    Integer.parseInt(tempColor)
                } else {
                    activity.pad.color
                }
                intent.putExtra("color", currentColor)
                activity.startActivityForResult(intent, 9366)
            }
            2 -> {
                // The new scope runs on Dispatchers.Default and is not tied to the activity's
                // lifecycle.
                CoroutineScope(Dispatchers.Default).launch(block = PadEditReloadCoroutine(activity, null, 1))
            }
            3 -> activity.finish()
            4 -> {
                // The checkbox states are written before the launch below, so they are already in
                // metaData when the reload coroutine starts.
                activity.metaData.put("is_loop", activity.findViewById<CheckBox>(R.id.bt_loop).isChecked.toString())
                activity.metaData.put("is_sfx", activity.findViewById<CheckBox>(R.id.bt_sfx).isChecked.toString())
                activity.metaData.put("is_solo", activity.findViewById<CheckBox>(R.id.bt_solo).isChecked.toString())
                CoroutineScope(Dispatchers.IO).launch(block = PadEditReloadCoroutine(activity, null, 2))
            }
            // Nothing happens until a wav file has been loaded.
            5 -> if (activity.wavFile != null) {
                val intent = Intent(activity, PadTrimActivity::class.java)
                intent.putExtra("pad_file_path", activity.wavFile?.absolutePath)
                intent.putExtra("start", activity.trimStart)
                // The trim screen gets the current start, the end from getPlayerDuration, the full
                // length in milliseconds as a Double, and the current startRange/endRange.
                intent.putExtra("end", activity.getPlayerDuration())
                intent.putExtra("sound_duration", activity.player!!.getDurationMillis().toDouble())
                intent.putExtra("start_range", activity.startRange)
                intent.putExtra("end_range", activity.endRange)
                activity.startActivityForResult(intent, 9365)
                // The trim button is disabled only after the trim screen has been launched.
                activity.findViewById<ImageView>(R.id.bt_trim).isEnabled = false
            }
            6 -> {
                // The loop point is trimStart converted with toInt before play starts.
                activity.player?.setLoopMillis(activity.trimStart.toInt())
                activity.player?.play()
                // All pending callbacks and messages are cleared first, so repeated taps leave
                // only one DelayedAction step 14 queued, 10 ms later.
                activity.handler.removeCallbacksAndMessages(null)
                activity.handler.postDelayed(DelayedAction(activity, 14), 10)
            }
            7 -> {
                activity.player?.stop()
                activity.startActivityForResult(Intent(activity, ImportActivity::class.java), 12321)
            }
            else -> {
                // Covers every step other than 0–7. The mp3 button is disabled and
                // AppOpenAdManager.paused is set before the system picker opens, and the picker is
                // limited to audio/mpeg content.
                activity.findViewById<FrameLayout>(R.id.bt_load_mp3).isEnabled = false
                activity.player?.stop()
                AppOpenAdManager.paused = true
                val intent = Intent("android.intent.action.GET_CONTENT", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                intent.type = "audio/mpeg"
                activity.startActivityForResult(intent, 2758)
            }
        }
    }
}
