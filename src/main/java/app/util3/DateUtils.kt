package app.util3

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.ISODateTimeFormat
import android.content.Context
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date formatting, parsing and comparisons shared by the app. Times are epoch milliseconds in
 * the device's time zone; dates show as dd/MM/yyyy and times as HH:mm.
 */
object DateUtils {
    private const val DATE_PATTERN = "dd/MM/yyyy"
    private const val TIME_PATTERN = "HH:mm"
    private const val DATE_TIME_PATTERN = "dd/MM/yyyy HH:mm"

    /** Days over which the in-app review may be asked for at most its maximum number of times. */
    private const val REVIEW_PERIOD_DAYS = 90

    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()

    @JvmStatic
    fun formatDate(millis: Long): String = format(DATE_PATTERN, millis)

    /** Day and month only, "dd/MM": the form the token summary keeps the birthdate in. */
    @JvmStatic
    fun formatMillis(millis: Long): String = format("dd/MM", millis)

    @JvmStatic
    fun formatDate(date: Date): String = formatDate(date.time)

    /** The date with the month's name, e.g. 5 March 2024. */
    @JvmStatic
    fun formatDateLong(millis: Long): String = format("d MMMM yyyy", millis)

    @JvmStatic
    fun formatTime(millis: Long): String = format(TIME_PATTERN, millis)

    @JvmStatic
    fun formatDateTime(millis: Long): String = format(DATE_TIME_PATTERN, millis)

    @JvmStatic
    fun formatDateTime(date: Date): String = formatDateTime(date.time)

    /** Same form as formatDateTime, so parseDateTime reads it back. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String? = formatDateTime(millis)

    @JvmStatic
    fun formatDrawDate(millis: Long): String = formatDateTime(millis)

    /** Reads the formatDateTime form; null when it does not parse. */
    @JvmStatic
    fun parseDateTime(text: String): Date? = parseDate(text, DATE_TIME_PATTERN)

    /** Null for a null or unparsable text. */
    @JvmStatic @JvmOverloads
    fun parseDate(text: String?, pattern: String, locale: Locale = Locale.ENGLISH): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, locale).parse(text)
        } catch (e: Exception) {
            null
        }
    }

    /** Reads an ISO-8601 date or date-time; null for a null or unparsable text. */
    @JvmStatic
    fun parseDate(text: String?): DateTime? {
        if (text.isNullOrEmpty()) return null
        return try {
            ISODateTimeFormat.dateTimeParser().parseDateTime(text)
        } catch (e: Exception) {
            null
        }
    }

    /** The ISO-8601 date-time of the time; "" for none. */
    @JvmStatic
    fun toIsoDateString(millis: Long?): String =
        millis?.let { ISODateTimeFormat.dateTime().print(it) } ?: ""

    @JvmStatic
    fun toDateTime(millis: Long): DateTime? = app.util3.toDateTime(millis)

    /** Reads an ISO-8601 date or date-time; null for a null or unparsable text. */
    @JvmStatic
    fun toDateTime(text: String?): DateTime? = parseDate(text)

    /** The date plus the given minutes. */
    @JvmStatic
    fun addDuration(date: Date, minutes: Int): Date = Date(date.time + TimeUnit.MINUTES.toMillis(minutes.toLong()))

    /** The date plus the given days. */
    @JvmStatic
    fun addDuration(date: DateTime, days: Int): DateTime = date.plusDays(days)

    /** The number (1-12) of the month after the current one. */
    @JvmStatic
    fun getNextMonth(): Int = DateTime.now().plusMonths(1).monthOfYear

    /** The draw date is in epoch seconds. */
    @JvmStatic
    fun isDrawDatePast(drawDateSeconds: Long): Boolean = isExpired(drawDateSeconds * 1000)

    @JvmStatic
    fun addDays(date: Date, days: Int): Date = Date(date.time + TimeUnit.DAYS.toMillis(days.toLong()))

    /** Whole days from now until the time; negative once it has passed. */
    @JvmStatic
    fun daysUntil(millis: Long): Long = TimeUnit.MILLISECONDS.toDays(millisUntil(millis))

    @JvmStatic
    fun isExpired(millis: Long): Boolean = millis < System.currentTimeMillis()

    @JvmStatic
    fun isExpired(date: DateTime): Boolean = date.isBeforeNow

    @JvmStatic
    fun hasPassed(millis: Long): Boolean = isExpired(millis)

    /** Its one caller hands it a contest's draw date, which is in seconds. */
    @JvmStatic
    fun isDatePassed(drawDateSeconds: Long): Boolean = isDrawDatePast(drawDateSeconds)

    /** True when the moment lies in today (a daily allowance consumed then still counts). */
    @JvmStatic
    fun isStillValid(millis: Long): Boolean = DateTime(millis).toLocalDate() == DateTime.now().toLocalDate()

    /** The first day of each month is the day an alternative message may show again. */
    @JvmStatic
    fun isAlternativeMessageDate(date: Date): Boolean = DateTime(date).dayOfMonth == 1

    /** A time of 0 means no date is set. */
    @JvmStatic
    fun isNotEmpty(millis: Long): Boolean = millis != 0L

    /** Milliseconds left until the time; negative once it has passed. */
    @JvmStatic
    fun millisUntil(millis: Long): Long = millis - System.currentTimeMillis()

    /** Whole days from the time until now. */
    @JvmStatic
    fun daysSince(millis: Long): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - millis)

    @JvmStatic
    fun daysSince(date: Date): Long = daysSince(date.time)

    /** Whole days between the two dates, whichever comes first. */
    @JvmStatic
    fun daysBetween(first: DateTime, second: DateTime?): Int =
        Math.abs(Days.daysBetween(second ?: first, first).days)

    @JvmStatic
    fun getReviewPeriodDays(): Int = REVIEW_PERIOD_DAYS

    @JvmStatic
    fun getCurrentDate(): Date = Date()

    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()

    /** The English short day name, e.g. "Mon". */
    @JvmStatic
    fun getDayName(date: Date): String = SimpleDateFormat("EEE", Locale.ENGLISH).format(date)

    /** The latest birth date the student form takes: 15 years ago for a school student, else 17. */
    fun birthDateUpperLimit(isThirdGradeStudent: Boolean): Long = DateTime.now().minusYears(if (isThirdGradeStudent) 15 else 17).millis

    /** The earliest birth date the student form takes: 100 years ago. */
    fun birthDateLowerLimit(): Long = DateTime.now().minusYears(100).millis

    /** Whether the day of the month is still to come this month (after today, and the month has it). */
    @JvmStatic
    fun isDayAvailableThisMonth(day: Int): Boolean {
        val now = DateTime.now()
        return day > now.dayOfMonth && day <= now.dayOfMonth().maximumValue
    }

    /** "1" to "31", for the day picker. */
    @JvmStatic
    fun getDays(): Array<String> = Array(31) { (it + 1).toString() }

    /** The twelve month names in the app's language, for the month picker. */
    @JvmStatic
    fun getMonthNames(context: Context): Array<String> =
        DateFormatSymbols(context.resources.configuration.locales[0]).months.copyOf(12).requireNoNulls()

    /** The zero-padded 24-hour time, e.g. "09:05". */
    @JvmStatic
    fun getTimeOfDay(date: Date): String = SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(date)
}
