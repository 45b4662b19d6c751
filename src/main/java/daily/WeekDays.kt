/*
 * Lists DayOfWeek in enum order, which runs Monday through Sunday.
 */
package daily

import java.time.DayOfWeek

/** The seven days the daily-lesson streak tracks, Monday first. */
object WeekDays {
    @JvmField
    val days: List<DayOfWeek> = DayOfWeek.values().toList()
}
