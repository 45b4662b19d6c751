/*
 * Steps the beat indicator through one pass of a loop, one timer tick per beat. While loop is
 * below bars, each tick shows frame loop, rearms the timer and counts up. The tick after that
 * fades the indicator out and removes the timer; with no tail delay and an active loop, it also
 * calls onLoopEnd.
 */
package app.pads.ui

import common.PadState
import app.pads.ui.DelayedRunnable
import effects.FadeEffect
import loops.LoopItem
import timer.BeatListener
import timer.BeatTimer

class BeatCallback(
    val activity: PadsBaseActivity,
    val beat: LoopItem,
    val tailDelay: Float
) : BeatListener {
    /**
     * Starts at -2, so with 4 bars ticks 1 and 2 show nothing, ticks 3 to 6 show frames 0 to 3,
     * and tick 7 fades out.
     */
    var loop = -2

    override fun onTimePassed(timer: BeatTimer) {
        val d = activity
        if (loop < beat.bars) {
            if (loop > -1) {
                d.padsScreen.beatIndicator.visible = true
                d.padsScreen.beatIndicator.alpha = 1.0f
                d.padsScreen.beatIndicator.setCurrentFrame(loop)
            }
            timer.reset()
            loop++
            if (loop == beat.bars) {
                if (tailDelay > 0) {
                    d.runOnUiThread(DelayedRunnable(tailDelay))
                }
            }
        } else {
            val channel = d.padsScreen.beatIndicator
            synchronized(d) {
                try {
                    channel.registerEntityModifier(FadeEffect(0.3f, 1.0f, 0.0f))
                } catch (ignored: Exception) {
                }
            }
            d.padsScreen.beatIndicator.updateHandlers?.remove(timer)
            if (tailDelay == 0f) {
                if(PadState.isLoopActive) {
                    PadState.delegate.onLoopEnd()
                }
            }
        }
    }
}
