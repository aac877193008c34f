/*
 * Turns prices into display text and checks for zero prices. Whole values lose their decimals, and
 * other values get two decimals with a comma. Null becomes an empty string.
 */
package app.bundles

import java.util.Locale

object PriceFormatter {

    @JvmStatic
    fun formatPrice(price: Double?): String {
        if (price == null) return ""
        // For example, 5.0 gives "5", while 5.5 falls through and gives "5,50".
        if (price % 1 == 0.0) return price.toInt().toString()
        return String.format(Locale.ITALIAN, "%.2f", price).replace(
            ".",
            ","
        )
    }

    @JvmStatic
    fun formatPriceString(price: String?): String {
        if (price == null) return ""
        // Text that does not parse as a number is returned unchanged rather than emptied.
        val n = price.toDoubleOrNull() ?: return price
        return formatPrice(n.toDouble())
    }

    @JvmStatic
    fun isZeroPrice(price: String?): Boolean {
        // Matches "0", "0.0" and "0,00". Null becomes empty text, which does not match.
        val normalized = (price ?: "").replace(",", ".")
        return Regex("^0(\\.0+)?$").matches(normalized)
    }
}
