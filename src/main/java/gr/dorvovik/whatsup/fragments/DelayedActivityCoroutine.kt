/*
 * Waits half a second, then shows the onboarding fragment if an activity was given; a null
 * activity makes the call do nothing.
 */
package gr.dorvovik.whatsup.fragments

import gr.dorvovik.whatsup.activities.HomeActivity
import kotlinx.coroutines.delay

internal suspend fun delayedActivity(activity: HomeActivity?) {
    delay(500L)
    activity?.showOnboardingFragment()
}
