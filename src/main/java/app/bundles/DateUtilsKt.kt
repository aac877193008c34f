/*
 * Shifts a Date by a number of minutes through Calendar, which rolls over hours and days; negative
 * values subtract.
 */
package app.bundles

import java.util.Calendar
import java.util.Date

fun Date.addMinutes(minutes: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.MINUTE, minutes)
    return calendar.time
}
