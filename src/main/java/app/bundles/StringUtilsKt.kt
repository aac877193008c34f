/*
 * Helpers that check, split and parse numeric text; JvmName exposes them to Java as
 * ValueValidator.
 */
@file:JvmName("ValueValidator")

package app.bundles

fun String?.isValidValue(): Boolean {
    // Null, empty and "None" in any casing all count as no value.
    return this != null && isNotEmpty() && !equals("None", ignoreCase = true)
}

fun String.splitCommaSeparated(): ArrayList<String> {
    return ArrayList(split(","))
}

fun String?.toIntOrNull(): Int? {
    return try {
        // A comma is treated as a decimal point and the fraction is truncated, so "3,7" gives 3.
        this?.replace(",", ".")?.toDoubleOrNull()?.toInt()
    } catch (e: NumberFormatException) {
        null
    }
}

fun String.normalizeNumber(): String {
    val number = toDoubleOrNull() ?: return this
    // E.g. "2.50" gives "2.5" and "4.0" gives "4"; text that does not parse is returned unchanged.
    return if (number.toLong().toDouble() == number) {
        number.toLong().toString()
    } else {
        number.toString().trimEnd('0').trimEnd('.')
    }
}
