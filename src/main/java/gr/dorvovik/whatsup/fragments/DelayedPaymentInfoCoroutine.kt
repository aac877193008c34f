/*
 * Waits three seconds, then calls the fragment's retryPaymentInfo.
 */
package gr.dorvovik.whatsup.fragments

import kotlinx.coroutines.delay

internal suspend fun delayedPaymentInfo(fragment: HomeMainFragment) {
    delay(3000L)
    fragment.retryPaymentInfo()
}
