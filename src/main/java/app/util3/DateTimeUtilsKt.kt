/*
 * Joda-Time DateTime helpers for moving to the next day, building a DateTime in the default zone
 * from epoch milliseconds, comparing calendar days and formatting hours and minutes.
 */
package app.util3

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Calendar
import java.util.Locale

// Moves to the next day, optionally zeroing the hour and the minutes
fun DateTime.resetTime(
    resetHour: Boolean = false,
    resetMinutes: Boolean = false
): DateTime {

    // The Calendar keeps this DateTime's zone, so the day is added in that zone; seconds and
    // milliseconds stay unchanged.
    val calendar = toCalendar(Locale.getDefault())
    calendar.add(Calendar.DATE, 1)

    if (resetHour) calendar[Calendar.HOUR_OF_DAY] = 0
    if (resetMinutes) calendar[Calendar.MINUTE] = 0

    return DateTime(calendar)
}

fun toDateTime(timeInMillis: Long): DateTime? {
    var date: DateTime? = null
    try {
        date = DateTime(timeInMillis, DateTimeZone.getDefault())
    } catch (e: Exception) {
        println(e)
    }
    return date
}

fun DateTime.isSameDay(other: DateTime): Boolean {
    // Compares day, month and year as rendered in each value's own zone.
    val date2StartOfDay = other.toString("dd/MM/yyyy")
    val date1StartOfDay = toString("dd/MM/yyyy")

    return date1StartOfDay == date2StartOfDay
}

fun DateTime.formatTime(): String {
    return this.toString("HH:mm");
}
