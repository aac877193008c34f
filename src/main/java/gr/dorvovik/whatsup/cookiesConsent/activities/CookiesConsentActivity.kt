/*
 * Puts one consent fragment into the onboarding container and routes back presses: fragments on
 * the back stack are popped first, and only when none are left does the consent manager, not the
 * default back handling, close the screen.
 */
package gr.dorvovik.whatsup.cookiesConsent.activities

import android.app.Activity
import android.os.Bundle
import consent.CookiesConsentManager
import cookieconsent.CookieBannerFragment
import cookieconsent.TrackerSettingsFragment
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import java.lang.ref.WeakReference

/**
 * Hosts the tracker consent: the banner (accept, reject, manage), or straight the manage-trackers
 * list when opened from the settings (extra OPEN_FROM_SETTINGS). Leaving it tells the consent
 * manager's listener.
 */
class CookiesConsentActivity : SessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_onboarding)
        // Runs on each creation, before the fragment is added, with the application context held
        // weakly.
        CookiesConsentManager.getInstance().initialize(WeakReference(applicationContext))
        // Skipped after recreation because the fragment manager restores the fragment already
        // shown; replacing it again would lose its state.
        if (savedInstanceState == null) {
            val fromSettings = intent.getBooleanExtra("OPEN_FROM_SETTINGS", false)
            val fragment = if (fromSettings) TrackerSettingsFragment.create(true) else CookieBannerFragment.create()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // The activity is handed over weakly, so the manager holds no strong reference to it;
            // super.onBackPressed is not called here.
            CookiesConsentManager.getInstance().closeActivity(WeakReference<Activity>(this))
        }
    }
}
