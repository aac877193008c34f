/*
 * Checks ExpiryFormatter against expiry times given in epoch seconds, relative to now.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpiryFormatterTest {

    /**
     * Expiries are in epoch seconds, so the millisecond clock is divided by 1000 first.
     */
    private fun secondsFromNow(seconds: Long) = System.currentTimeMillis() / 1000 + seconds

    @Test
    fun expiringSoonMeansWithinThreeWholeDays() {
        // Two days and an hour (176400 s) falls inside the three-day window; five days (432000 s)
        // falls outside it.
        assertTrue(ExpiryFormatter.isExpiringSoon(secondsFromNow(2 * 86400 + 3600)))
        assertFalse(ExpiryFormatter.isExpiringSoon(secondsFromNow(5 * 86400)))
    }

    @Test
    fun aPassedExpiryHasNoTextAndOnlyTheLastHourCountsDown() {
        assertEquals("", ExpiryFormatter.getExpirationText(secondsFromNow(-60)))
        assertTrue(ExpiryFormatter.getRemainingMillis(secondsFromNow(30 * 60)) > 0)
        // Three hours ahead is beyond the last hour, so the countdown gives 0.
        assertEquals(0L, ExpiryFormatter.getRemainingMillis(secondsFromNow(3 * 3600)))
    }
}
