package utils

import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.FORM_DATE_PATTERN
import app.util3.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

/** A form date (dd/MM/yyyy) as epoch milliseconds, or null when it is not one. */
fun String.parseToMillis(): Long? = try {
    SimpleDateFormat(FORM_DATE_PATTERN, Locale.US).apply { isLenient = false }.parse(this)?.time
} catch (e: ParseException) {
    null
}

/** A plain date-time ("yyyy-MM-dd HH:mm:ss", no zone) in the device's zone, or null when it is not one. */
fun String.parseDateFromPlainDateTimeString(): DateTime? = try {
    DateTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { isLenient = false }.parse(this))
} catch (e: ParseException) {
    null
}

/** The day of the epoch milliseconds, as the app shows dates. */
fun formatDate(millis: Long): String = DateUtils.formatDate(millis)
