// Missing helper of com.ralvaria.kolb_general.lessonscore.LessonScoreActivity, written from its caller.
package lessons

import android.app.Activity
import app.db.PrefsHelper
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import com.ralvaria.kolb_general.lessonscore.ScoreHelper

/** Lesson lookups of the lesson score screen. */
object LessonsHelper {
    /** The lessons that play without a download: the internal ones (their notes are in the lesson). */
    @JvmStatic
    fun getLocalLessons(): List<LessonDTO> = PrefsHelper.internalLessons ?: ArrayList()

    /**
     * Creates a new ScoreHelper for the given activity on every call, so nothing is cached between
     * calls.
     */
    @JvmStatic
    fun getScoreHelper(activity: Activity): ScoreHelper = ScoreHelper(activity)
}
