/*
 * Keeps the streak in memory as mutable global fields and writes all of them back to the same
 * preferences on each completion. The loader must set sharedPreferences and fill the fields before
 * completeToday runs. completeToday then updates the in-memory state first and saves everything in
 * one batched edit.
 */
package lessons

import android.content.SharedPreferences
import daily.DateUtils
import daily.WeekDays
import java.time.DayOfWeek

/**
 * The weekly daily-lesson streak, loaded from the "DailyLessonPrefs" preferences by the daily
 * reminder (app.lesson.DailyLessonTask): which days of the current week have a completed lesson,
 * the date of the last completion, the current and best streak and the day the streak started.
 * The lesson score screen marks today done ([completeToday]).
 */
object DailyLessonState {
    /**
     * EnumMap keyed by weekday. A day missing from the map counts as not done when it is saved.
     */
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

    /**
     * Marks today's daily lesson as done: today's day of the week is completed, the streak grows
     * by one after a completion yesterday (else starts again at 1), the best streak follows it,
     * and the state is saved. Throws when the state was not loaded yet.
     */
    @JvmStatic
    fun completeToday() {
        val prefs = sharedPreferences
        val today = DateUtils.today()
        val todayText = today.toString()
        // A second completion on the same day leaves the streak and best value unchanged, but it
        // still marks the day and saves again.
        if (lastCompletionDate != todayText) {
            val yesterday = today.minusDays(1).toString()
            // Example: a last completion yesterday with a streak of 4 gives 5. A last completion
            // two days ago, or none at all, restarts the streak at 1.
            currentStreak = if (lastCompletionDate == yesterday) currentStreak + 1 else 1
            if (currentStreak > bestSequence) bestSequence = currentStreak
            lastCompletionDate = todayText
        }
        // Filled only while still null, so an existing start date is kept.
        if (streakStartDate == null) streakStartDate = todayText
        completedDays[today.dayOfWeek] = true
        prefs.edit().apply {
            putString("lastCompletionDate", lastCompletionDate)
            // Every weekday in WeekDays.days is written, and days absent from the map are saved as
            // false.
            WeekDays.days.forEach { day -> putBoolean("completedDay_${day.name}", completedDays[day] == true) }
            putInt("currentStreak", currentStreak)
            putInt("bestSequence", bestSequence)
            putString("streakStartDate", streakStartDate)
            apply()
        }
    }
}
