// Missing helper of LessonScoreActivity, written from its caller.
package com.ralvaria.kolb_general.lessonscore

import android.app.Activity
import util.AdClickHelper

/** The stored lesson scores, for the lesson score screen. */
class ScoreHelper(val activity: Activity) {
    /** The stored score of the lesson, or null when it has none. */
    fun getScore(lessonId: Int): Float? = AdClickHelper.getRecords(activity).getScore(lessonId.toString()).first
}
