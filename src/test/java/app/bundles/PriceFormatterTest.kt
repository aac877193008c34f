/*
 * Checks how PriceFormatter displays prices and how it recognises a zero price.
 */
package app.bundles

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PriceFormatterTest {

    @Test
    fun wholePricesDropDecimalsOthersKeepTwoWithAComma() {
        assertEquals("5", PriceFormatter.formatPriceString("5.0"))
        assertEquals("4,50", PriceFormatter.formatPriceString("4.5"))
        // Input that already uses a comma comes back unchanged; it is not padded to two decimals.
        assertEquals("4,5", PriceFormatter.formatPriceString("4,5"))
    }

    @Test
    fun onlyZeroWithOptionalZeroDecimalsIsZero() {
        assertTrue(PriceFormatter.isZeroPrice("0,00"))
        // A trailing dot with no digits does not count as zero.
        assertFalse(PriceFormatter.isZeroPrice("0."))
        assertFalse(PriceFormatter.isZeroPrice(null))
    }
}
