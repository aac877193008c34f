/*
 * Turns reset periods and expiry timestamps in epoch seconds into display strings, millisecond
 * countdowns and an expiring-soon flag. getNextResetDate moves a Calendar forward from now to the
 * start of the next period and formats it. The expiry methods multiply seconds by 1000, convert
 * with toDate and toDateTime, and measure against DateTime.now() with daysUntil, hoursUntil,
 * minutesUntil and secondsUntil. Localized text is read from string resources on the application
 * context.
 */
package app.util3

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.services.domainmodels.GameCheckLimitsEnum
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

object ExpiryFormatter {

    /**
     * Formats a [Date] to a string in the given format, using the default locale.
     */
    private fun Date.formatDate(
        format: String,
    ): String {
        // A new formatter is built on each call, using the default locale and the device's time
        // zone.
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        return formatter.format(this)
    }

    /**
     * Calculates and returns the next reset date string (e.g. "dd/MM" or "dd/MM/yyyy")
     * based on the limit type.
     */
    @JvmStatic
    fun getNextResetDate(limitType: String): String {
        // Starts at the current local time, and every branch changes this same calendar.
        val calendar = Calendar.getInstance()
        val nextResetDate = when {
            limitType == GameCheckLimitsEnum.DAILY.type -> {
                // Calendar rolls over month and year, so the last day of December gives 01/01.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar.time.formatDate("dd/MM")
            }

            limitType == GameCheckLimitsEnum.WEEKLY.type -> {
                // Steps one day before the first test, so a call made on a Monday gives the
                // following Monday and a Wednesday advances five days.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
                calendar.time.formatDate("dd/MM")
            }

            limitType == GameCheckLimitsEnum.MONTHLY.type -> {
                // Adds a month and then sets day 1, so any day in a month gives the 1st of the
                // next month, with December rolling into January of the next year.
                calendar.add(Calendar.MONTH, 1)
                calendar.set(Calendar.DATE, 1)
                calendar.time.formatDate("dd/MM")
            }

            limitType == GameCheckLimitsEnum.YEARLY.type -> {
                // First day of the next year; only this branch includes the year in its format.
                calendar.add(Calendar.YEAR, 1)
                calendar.set(Calendar.MONTH, Calendar.JANUARY)
                calendar.set(Calendar.DATE, 1)
                calendar.time.formatDate("dd/MM/yyyy")
            }

            else -> ""
        }
        return nextResetDate
    }

    /**
     * Returns the remaining milliseconds until the expiry date when less than an hour
     * (and some minutes and seconds) remain, or 0 otherwise.
     */
    fun getRemainingMillis(expiryDate: Long): Long {
        // The input is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 milliseconds.
        val fromDate = expiryDate * 1000
        val dateTimeUntil = fromDate.toDate().toDateTime()
        val days = dateTimeUntil.daysUntil(DateTime.now())
        val hours = dateTimeUntil.hoursUntil(DateTime.now())
        val minutes = dateTimeUntil.minutesUntil(DateTime.now())
        val minutesSeconds = dateTimeUntil.secondsUntil(DateTime.now())
        // Only when days and hours are both below 1 and minutes and seconds are both above 0 is a
        // countdown returned; in every other case the result is 0.
        val isExpired =
            days < 1 && hours < 1 && minutes > 0 && minutesSeconds > 0

        return if (isExpired) {
            val currentDate = Date().time
            // The remainder is measured against a fresh Date rather than the DateTime values used
            // in the test above.
            fromDate - currentDate
        } else {
            0
        }
    }

    /**
     * Formats the expiration details into localized text based on the remaining time:
     * days, hours, or minutes/seconds remaining.
     */
    fun getExpirationText(expiryDate: Long): String {
        val dateTimeUntil = (expiryDate * 1000).toDate().toDateTime()

        // An expiry at or before now gives an empty string before any unit is computed.
        if (dateTimeUntil != null && !dateTimeUntil.isAfter(DateTime.now())) return ""

        val days = dateTimeUntil.daysUntil(DateTime.now())
        return when {
            // Exactly 1 day uses a singular resource and larger counts use another; hours and
            // minutes are consulted only when days is 0 or less.
            days > 0L -> {
                if (days == 1L) {
                    DSQApplication.getAppContext().resources.getString(R.string.day_expiration, days.toString())
                } else {
                    DSQApplication.getAppContext().resources.getString(
                        R.string.reload_it_surprise_token_expiration2,
                        days.toString(),
                    )
                }
            }

            else -> {
                val hours = dateTimeUntil.hoursUntil(DateTime.now())
                val min = dateTimeUntil.minutesUntil(DateTime.now())
                when {
                    // More than one hour takes the plural resource and exactly one the singular;
                    // below that the text falls back to minutes and seconds.
                    hours > 1L -> DSQApplication.getAppContext().resources.getString(
                        R.string.hours_expiration,
                        hours.toString(),
                    )

                    hours == 1L -> DSQApplication.getAppContext().resources.getString(
                        R.string.hour_expiration,
                        hours.toString(),
                    )

                    else -> {
                        val seconds = dateTimeUntil.secondsUntil(DateTime.now())
                        // Formatted with Locale.ITALIAN as "%01d:%02d", so 5 minutes and 7 seconds
                        // give "5:07"; when both are 0 or less the text is empty.
                        if (min > 0L || seconds > 0L) {
                            DSQApplication.getAppContext().resources.getString(
                                R.string.reload_it_surprise_token_expiration,
                                String.format(Locale.ITALIAN, "%01d:%02d", min, seconds.toInt()),
                            )
                        } else {
                            ""
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if the expiry date occurs within 3 days from now.
     */
    fun isExpiringSoon(expiryDate: Long): Boolean {
        // True whenever daysUntil gives 3 or less, so only expiries more than three days out
        // return false.
        val dateTimeUntil = (expiryDate * 1000).toDate().toDateTime()
        val days = dateTimeUntil.daysUntil(DateTime.now())
        return days <= 3L
    }
}
