// Missing helper of com.ralvaria.kolb_general.lessonscore.LessonScoreActivity, written from its caller.
package app.db

import android.app.Activity
import com.bumptech.glide.c_2

/** The rewarded-ad gate of a locked lesson on the lesson score screen. */
object AdManager {
    /**
     * Unlocks with a rewarded ad: [onUnlock] runs after the reward was earned (at once for premium
     * users); [onCancel] runs when no ad can be shown.
     */
    @JvmStatic
    fun showUnlockDialog(activity: Activity, onUnlock: () -> Unit, onCancel: () -> Unit) {
        // No logic is added here: the activity and both callbacks are passed on unchanged and in
        // the same order, so unlock and cancel stay distinct.
        c_2.u(activity, onUnlock, onCancel)
    }
}
