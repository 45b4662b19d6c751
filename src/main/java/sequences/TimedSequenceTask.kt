/*
 * Plays a looping pad pattern on the calling thread, sleeping until each step's time and then
 * playing its pad, until the pad screen stops running or the thread is interrupted.
 */
package sequences

import android.os.SystemClock
import br.com.dalvelio.pads.MainActivity
import app.sound.loader.PadSoundManager

/**
 * Kind 1 is the pedal preview of the pad screen (MainActivity.startExecutor): it plays the steps
 * of [durations] over and over until MainActivity.stopExecutor. Each step is (pad number, time in
 * ms from the start of the round); pad 0 plays nothing, so a last step (0, t) makes a round t ms
 * long. Example: (4,0), (4,2000), (0,4000) plays pad 4 every two seconds.
 */
class TimedSequenceTask(
    val kind: Int,
    val activity: MainActivity,
    val durations: Array<IntArray>,
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> try {
                while (activity.running && !Thread.currentThread().isInterrupted) {
                    // Times are measured from the round's start, so time spent playing pads does
                    // not add up from step to step.
                    val roundStart = SystemClock.uptimeMillis()
                    for (step in durations) {
                        // Round start 10000, step (4, 2000), now 10003: the wait is 1997 ms. A
                        // late step gets a wait of 0 or less and plays at once.
                        val wait = roundStart + step[1] - SystemClock.uptimeMillis()
                        if (wait > 0) Thread.sleep(wait)
                        // Checked after each sleep, so a stop during a wait plays nothing more.
                        if (!activity.running) return
                        if (step[0] > 0) {
                            PadSoundManager.releasePad(PadSoundManager.currentKit?.getPad(step[0]))
                        }
                    }
                }
            } catch (e: InterruptedException) {
                // stopExecutor interrupts the sequence; it simply ends.
            }

            else -> {}
        }
    }
}
