/*
 * Starts a loop in two runs of the same class. Run 0 sets PadState.isLoopActive, which
 * BeatCallback reads at the loop's end, and queues run 1 on the update thread. Run 1 places the
 * indicator in the scene and times it. Any step other than 0 takes the second branch.
 */
package app.pads.ui

import android.os.Bundle
import android.util.Log
import app.records.SongPlayer
import common.PadState
import com.google.firebase.analytics.FirebaseAnalytics
import loops.LoopItem
import timer.BeatTimer
import util.AdClickHelper

/**
 * Starts a loop in two steps: step 0 records analytics, selects the loop and plays its file, repeating
 * (on the song player's Oboe player, so a recording takes it too), then hands off to the update thread
 * for the beat indicator.
 */
class LoopTask(
    val activity: PadsBaseActivity,
    val loop: LoopItem,
    val step: Int
) : Runnable {
    override fun run() {
        val b = activity
        when (step) {
            0 -> {
                if(AdClickHelper.analyticsEnabled) {
                    var bundle = Bundle()
                    bundle.putString("play_loop","play_loop")
                    FirebaseAnalytics.getInstance(b).a(bundle , "play_loop")
                    Log.e("XXX", "play_loop")

                    bundle.putString("cool_action","cool_action")
                    FirebaseAnalytics.getInstance(b).a(bundle , "cool_action")

                }

                PadState.isLoopActive = true
                val fileName: String? = loop.file
                // With a null or empty file, the tempo, audio and name are left unchanged, but run
                // 1 still sets up the indicator.
                if (fileName != null && fileName.isNotEmpty()) {
                    PadState.preferences.setBpm(loop.bpm)
                    Log.d("loadloop", "loadLoop: " + fileName)
                    SongPlayer.getInstance().oboePlayer?.load(fileName, true, false)
                    PadState.delegate.playLoopName(loop.name)
                }

                b.runOnUpdateThread(LoopTask(b, loop, 1))
            }

            else -> {
                b.setPlayMode(2)
                val audioProvider = b.rootScene
                val publishedCompletionListener = b.padsScreen.beatIndicator
                // Attached only when missing, so a repeated loop does not add it twice; it stays
                // hidden until BeatCallback shows a frame.
                if (audioProvider.getChildIndex(publishedCompletionListener) < 0) {
                    audioProvider.attachChild(publishedCompletionListener )
                    publishedCompletionListener.visible = false
                }
                // Drops the handlers of any earlier loop, so only this loop's timer drives the
                // indicator.
                b.padsScreen.beatIndicator.updateHandlers?.clear()
                b.padsScreen.beatIndicator.zIndex = 5000
                audioProvider.sortChildren()
                // A loop with 0 bars is treated as 4, and the value is written back to the item.
                loop.bars = if (loop.bars == 0) 4 else loop.bars
                // At 120 bpm a beat is 60000 / 120 = 500 ms; with tail 2 the delay is 500 / 8 * 2
                // = 125 ms, and the timer below gets 0.5 s.
                val beatMillis: Float = 60000f / loop.bpm
                val tailDelay = beatMillis / 8f * loop.tail
                b.padsScreen.beatIndicator.registerUpdateHandler(BeatTimer(beatMillis * 0.001f, false, BeatCallback(b, loop, tailDelay)))
            }
        }
    }
}
