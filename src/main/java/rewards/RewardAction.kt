package rewards

import android.app.Activity
import app.lessons.FragmentCallback
import app.pads.ui.AppSettings
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import player.LessonAction

/**
 * Kind 1 runs when the rewarded ad for a locked lesson paid out: the lesson is unlocked for good
 * and opened (an internal one at once, another one after its download).
 */
class RewardAction(
    val kind: Int,
    val activity: Activity,
    val rewardCallback: FragmentCallback,
    val lesson: LessonDTO,
    val callback: FragmentCallback,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                AppSettings.getInstance(activity).addLessonUnlocked(lesson.id.toString())
                LessonAction(callback, activity, lesson, if (lesson.internal) 1 else 0).invoke()
                rewardCallback.invoke()
            }

            else -> {}
        }
    }
}
