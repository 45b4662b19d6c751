/*
 * Gives the current date from the system clock in the default zone.
 */
package daily

import java.time.LocalDate

object DateUtils {
    /** Today's date in the device time zone. */
    @JvmStatic
    fun today(): LocalDate = LocalDate.now()
}
