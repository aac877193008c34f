package utils

import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.FORM_DATE_PATTERN
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** A form date (dd/MM/yyyy) as epoch milliseconds, or null when it is not one. */
fun String.parseToMillis(): Long? = try {
    SimpleDateFormat(FORM_DATE_PATTERN, Locale.US).apply { isLenient = false }.parse(this)?.time
} catch (e: ParseException) {
    null
}
