/*
 * Checks StringUtils' folding of Greek text, its null-aware comparisons, decimal parsing and
 * weekday flags.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StringUtilsTest {

    @Test
    fun greekAccentsFoldToPlainLowercaseAndFinalSigma() {
        // The accent is dropped, the text is lowercased, and the final ς becomes a plain σ.
        assertEquals("ανθρωποσ", StringUtils.stripGreekAccents("Άνθρωπος"))
        assertEquals("ΚΑΛΗ", StringUtils.normalizeGreekUpper("Καλή"))
        assertEquals("", StringUtils.normalizeGreekUpper(null))
    }

    @Test
    fun nullsAreNeverEqualButAreEqualForAreEqual() {
        assertFalse(StringUtils.equalsSafe(null, null))
        assertTrue(StringUtils.areEqual(null, null))
        assertFalse(StringUtils.areEqual("a", null))
    }

    @Test
    fun decimalsAcceptACommaAndBadInputGivesZero() {
        assertEquals(3.5, StringUtils.parseDoubleSafe("3,5"), 0.0)
        // A dot thousands separator combined with a comma decimal is not understood, and the
        // result is 0.
        assertEquals(0.0, StringUtils.parseDoubleSafe("1.234,5"), 0.0)
        assertEquals(0.0, StringUtils.toDouble(null), 0.0)
    }

    @Test
    fun dayFlagsMarkOnlyTheExactlyNamedDays() {
        val flags = StringUtils.toDayOfWeekFlags(arrayListOf("Mon", "SUN", "Sun", null))
        // The flags run Monday to Sunday. Matching is case-sensitive, so SUN and null mark
        // nothing, while Mon and Sun mark the two ends.
        assertEquals(listOf(true, false, false, false, false, false, true), flags)
    }
}
