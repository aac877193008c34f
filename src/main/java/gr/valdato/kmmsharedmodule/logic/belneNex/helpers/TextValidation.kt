package gr.valdato.kmmsharedmodule.logic.belneNex.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** The date format of the form's date fields. */
const val FORM_DATE_PATTERN = "dd/MM/yyyy"

/** Letters (Greek or Latin), spaces, hyphens and apostrophes only. */
fun isWithoutNumbersAndSpecialCharacters(input: String): Boolean =
    input.isNotBlank() && input.all { it.isLetter() || it == ' ' || it == '-' || it == '\'' }

fun isValidEmail(input: String): Boolean =
    Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(input)

/** A Greek mobile number: 69 and eight more digits, optionally after +30 or 0030. */
fun isPhoneNumber(input: String): Boolean =
    Regex("^(\\+30|0030)?69\\d{8}$").matches(input.replace(" ", ""))

/** A real calendar date written dd/MM/yyyy (31/02/2000 is not one). */
fun isValidDate(input: String): Boolean = try {
    SimpleDateFormat(FORM_DATE_PATTERN, Locale.US).apply { isLenient = false }.parse(input) != null &&
        Regex("^\\d{2}/\\d{2}/\\d{4}$").matches(input)
} catch (e: ParseException) {
    false
}

fun containsNumber(input: String): Boolean = input.any { it in '0'..'9' }

/** Latin letters and digits only. */
fun containsLatinOrNumbers(input: String): Boolean =
    input.isNotEmpty() && input.all { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }

/** Greek capital letters and digits only, as Greek identity card numbers are written. */
fun containsGreekAndNumbers(input: String): Boolean =
    input.isNotEmpty() && input.all { it in 'Α'..'Ω' || it in '0'..'9' }
