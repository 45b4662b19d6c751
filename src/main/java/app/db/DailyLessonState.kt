// Missing helper of com.ralvaria.kolb_general.lessonscore.LessonScoreActivity, written from its caller.
package app.db

import daily.DateUtils
import daily.WeekDays
import lessons.DailyLessonState as State

/**
 * The daily-lesson streak as the lesson score screen changes it. The state itself
 * (lessons.DailyLessonState) is loaded by the daily reminder (app.lesson.DailyLessonTask).
 */
object DailyLessonState {
    /**
     * Marks today's daily lesson as done: today's day of the week is completed, the streak grows
     * by one after a completion yesterday (else starts again at 1), the best streak follows it,
     * and the state is saved. Throws when the state was not loaded yet.
     */
    @JvmStatic
    fun completeToday() {
        val prefs = State.sharedPreferences
        val today = DateUtils.today()
        val todayText = today.toString()
        if (State.lastCompletionDate != todayText) {
            val yesterday = today.minusDays(1).toString()
            State.currentStreak = if (State.lastCompletionDate == yesterday) State.currentStreak + 1 else 1
            if (State.currentStreak > State.bestSequence) State.bestSequence = State.currentStreak
            State.lastCompletionDate = todayText
        }
        if (State.streakStartDate == null) State.streakStartDate = todayText
        State.completedDays[today.dayOfWeek] = true
        prefs.edit().apply {
            putString("lastCompletionDate", State.lastCompletionDate)
            WeekDays.days.forEach { day -> putBoolean("completedDay_${day.name}", State.completedDays[day] == true) }
            putInt("currentStreak", State.currentStreak)
            putInt("bestSequence", State.bestSequence)
            putString("streakStartDate", State.streakStartDate)
            apply()
        }
    }
}
