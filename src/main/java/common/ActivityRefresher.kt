/*
 * Advances the metronome one tick per timer call, skipping activities that are already finishing.
 */
package common

import android.app.Activity
import metronome.Metronome

/** What each metronome timer tick (app.records.RefreshTask) does for the screen it runs on. */
object ActivityRefresher {
    @JvmStatic
    fun refresh(activity: Activity) {
        if (activity.isFinishing) return
        Metronome.tick()
    }
}
