/*
 * Handles clicks for a tap-tempo pad and for two list adapters, picking the action by id. The
 * SoundPool constructor fixes id 0 and stores the sound id in position. The adapter constructor
 * takes the id from the caller: 1 posts a recording task for the row, and any other id adds the
 * chosen sticker. Tap tempo reads and writes lastStopTime on the editor activity, so each BPM
 * depends on the previous tap.
 */
package app.pedals.model

import android.graphics.drawable.Drawable
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import com.ralvaria.kolb_general.pedals.PedalEditorActivity
import app.telvenia.stickers.StickerAdapter
import premium.PremiumAccessManager
import app.records.RecordListAdapter
import app.records.RecordingActionTask
import app.records.RecordsFragment
import app.pads.ui.AppSettings
import java.util.Calendar

class PadClickListener : View.OnClickListener {
    val id: Int
    val object1: Any
    /**
     * Sound id for id 0, row index for the adapter constructor.
     */
    val position: Int
    val object2: Any?

    constructor(soundPool: SoundPool, soundId: Int, activity: PedalEditorActivity) {
        id = 0
        object1 = soundPool
        position = soundId
        object2 = activity
    }

    constructor(holder: RecyclerView.Adapter<*>, item: Any?, position: Int, id: Int) {
        this.id = id
        object1 = holder
        object2 = item
        this.position = position
    }

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val soundPool = object1 as SoundPool
                val activity = object2 as PedalEditorActivity
                try {
                    // Plays at full left and right volume, priority 0, no loop, normal rate; a
                    // failure is ignored so the tempo still updates.
                    soundPool.play(
                        position,
                        1f,
                        1f,
                        0,
                        0,
                        1f
                    )
                } catch (ignore: Exception) {
                }

                // Tap tempo: BPM from the time since the previous tap.
                val now = Calendar.getInstance().timeInMillis
                // Integer division on the millisecond gap: 500 ms gives 120, 700 ms gives 85, 100
                // ms gives 600 which is stored as 400, and 2000 ms gives 30, which leaves the BPM
                // unchanged.
                val bpm = (60000 / (now - activity.lastStopTime)).toFloat()
                if (!(bpm < 40)) {
                    if (bpm > 400) {
                        AppSettings.getInstance(activity).setBpm(400)
                    } else {
                        AppSettings.getInstance(activity).setBpm(Math.round(bpm))
                    }
                }
                // The tap time is kept even when the BPM was ignored, so the next tap measures
                // from this one.
                activity.lastStopTime = now
                activity.refreshKnob3()
                activity.restartPlayback()
            }

            1 -> {
                val recorder = object1 as RecordListAdapter
                val fragment = object2 as RecordsFragment

                val handler = Handler(Looper.getMainLooper())
                // Posted to the main looper, so the task runs after this click handler returns
                // rather than inside it.
                handler.post(RecordingActionTask(recorder, fragment, position))
            }

            else -> {
                val imagePicker = object1 as StickerAdapter
                val source = object2 as Drawable?

                if (!AppSettings.getInstance(imagePicker.context).isPremium()) {
                    // Without premium the sticker is not added, and the prompt goes through the
                    // static main activity, logging an error when none is set.
                    val host = PremiumAccessManager.mainActivity
                    if (host != null) {
                        host.showRemoveAdsPrompt()
                    } else {
                        Log.e("PremiumAccessManager", "MainActivity is not available")
                    }
                } else {
                    val telveNiaActivity: TelveNiaActivity = imagePicker.activity
                    telveNiaActivity.addSticker(
                        source!!,
                        imagePicker.stickers[position] as String,
                        0,
                        0.5f,
                        0.5f
                    )
                    // The picker dialog closes only after a sticker was added.
                    imagePicker.dialog.dismiss()
                }
            }
        }
    }
}
