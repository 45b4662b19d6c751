// Missing helper of com.ralvaria.kolb_general.lessonscore.LessonScoreActivity, written from its caller.
package app.db

import android.app.Activity
import adState.InterstitialState

/** The interstitial before an action of the lesson score screen. */
object AdState {
    /** Shows the interstitial, then runs [action]; runs it at once when no ad is shown. */
    @JvmStatic
    fun showAd(activity: Activity, action: () -> Unit) {
        // No logic is added here: the activity and action are forwarded unchanged to
        // InterstitialState.show.
        InterstitialState.show(activity, action)
    }
}
