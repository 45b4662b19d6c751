package lessons

import android.content.SharedPreferences
import java.time.DayOfWeek

/**
 * The weekly daily-lesson streak, loaded from the "DailyLessonPrefs" preferences by the daily
 * reminder (app.lesson.DailyLessonTask): which days of the current week have a completed lesson,
 * the date of the last completion, the current and best streak and the day the streak started.
 */
object DailyLessonState {
    @JvmField
    val completedDays: MutableMap<DayOfWeek, Boolean> = java.util.EnumMap(DayOfWeek::class.java)

    lateinit var sharedPreferences: SharedPreferences

    @JvmField
    var lastCompletionDate: String? = null

    @JvmField
    var currentStreak = 0

    @JvmField
    var bestSequence = 0

    /** ISO date (yyyy-MM-dd) of the first day of the current week of the streak. */
    @JvmField
    var streakStartDate: String? = null

    /** True once the state was loaded. */
    @JvmField
    var initialized = false
}
