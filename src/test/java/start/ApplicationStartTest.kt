/*
 * Robolectric tests of the app's start path: the manifest's application class, its encrypted Realm
 * and key, launcher and deep-link routing to the splash, and preference defaults. The flow tests
 * drive a whole run through AppRun: start it, let it settle, tap or send intents, then check the
 * resumed activity and the activity history. Each of those three tests closes its run in finally,
 * so a failed assertion never leaves a run open for the next test.
 */
package start

import android.content.Intent
import android.net.Uri
import app.bundles.RealmHelper
import app.state.AppSettings
import app.util3.PrefsHelper
import android.widget.TextView
import gr.dorvovik.whatsup.activities.HomeActivity
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.FragmentActivity
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import gr.dorvovik.whatsup.activities.RootedWarningActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    /**
     * Robolectric has already created this application and run its onCreate before any test body,
     * so every check below sees the state that first start left.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theManifestStartsDSQApplicationWhichOpensTheEncryptedRealmAndLaunchesTheSplash() {
        assertTrue(app is DSQApplication)
        // The default Realm configuration's file name is the encrypted one, so onCreate must have
        // installed that configuration.
        assertEquals("default.realm.enc", Realm.getDefaultConfiguration()!!.realmFileName)
        assertNotNull(RealmHelper.getRealm(app))
        // The launch intent comes from the manifest's launcher filter, which must name the splash.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SPLASH, launch.component!!.className)
    }

    @Test
    fun deepLinksOfTheAppOpenTheSplash() {
        // Passing the link as the assertion message names which of the two links resolved
        // elsewhere.
        for (link in listOf("whatsup://store", "https://www.deeplink.example/c/services")) {
            val resolved = app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0)
            assertEquals(link, SPLASH, resolved?.activityInfo?.name)
        }
    }

    @Test
    fun theDatabaseKeyIsMadeOnceWithTheSixtyFourCharactersRealmNeeds() {
        val key = DSQApplication.loadOrCreateDbKey()
        // Sixty-four bytes as UTF-8, the length of a Realm encryption key; the second call must
        // return the same string rather than a new key.
        assertEquals(64, key.toByteArray().size)
        assertEquals(key, DSQApplication.loadOrCreateDbKey())
    }

    @Test
    fun theFirstStartWritesThePreferenceDefaultsAndALaterStartKeepsWhatTheUserChanged() {
        // These values are the defaults the first onCreate wrote: warnings seen once and Greek;
        // each key names both the preference file and the entry.
        assertEquals(1, PrefsHelper.getInt(THIRD_PARTY_WARNINGS, THIRD_PARTY_WARNINGS, 0))
        assertEquals("el", PrefsHelper.getString(LANGUAGE, LANGUAGE))
        PrefsHelper.putString("en", LANGUAGE, LANGUAGE)
        PrefsHelper.putBoolean(true, LANGUAGE_SEEN, LANGUAGE_SEEN)

        // A second onCreate acts as a later start and must keep "en" and true rather than
        // resetting them to the defaults.
        app.onCreate()

        assertEquals("en", PrefsHelper.getString(LANGUAGE, LANGUAGE))
        assertTrue(PrefsHelper.getBoolean(LANGUAGE_SEEN, LANGUAGE_SEEN, false))
    }

    @Test
    fun aFirstStartAsksForTheLanguageThenTheTermsAndTrackersAndStopsAtTheDeviceCheckOnThisHost() {
        // A fresh policy model replaces whatever an earlier test stored, so the consent sheets
        // start from empty.
        TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel())
        val run = AppRun.start()
        try {
            run.settle(10_000, 2_000)
            // Picks English on the language screen, then confirms it.
            AppRun.clickText(run.top!!, "English")
            AppRun.clickText(run.top!!, app.getString(R.string.ok_short_button))
            run.settle(10_000, 2_000)
            // The start command prints the TERMS sheet's texts, not its Close label over the gone close button.
            val texts = run.visibleTexts()
            assertTrue(app.getString(R.string.tr_accept) in texts && app.getString(R.string.layouts3_close) !in texts)
            // The sheets are found by tag: TERMS is accepted first, then TRACKERS.
            AppRun.clickInSheet(run.top as FragmentActivity, "TERMS", R.id.single_button)
            AppRun.clickInSheet(run.top as FragmentActivity, "TRACKERS", R.id.first_bottom_sheet_button)
            run.settle(10_000, 2_000)
            // Back on the splash with no session stored, SessionActivity starts the app again each time.
            assertEquals(
                listOf("OnBoardingSetLanguageActivity", "OnBoardingIntroActivity", "RootedWarningActivity"),
                run.history.map { it.substringAfterLast('.') }.filter { it != "SplashScreenActivity" }
            )
            // The device check stops the flow on this host, so no later screen is reached.
            assertEquals(RootedWarningActivity::class.java, run.top!!.javaClass)
        } finally {
            run.close()
        }
    }

    @Test
    fun aStartWithAStoredSessionLoadsTheStartUpDataStopsAtTheDeviceCheckAndHomeBehindItShowsTheBalance() {
        val run = AppRun.start { AppRun.signIn(it) }
        try {
            run.settle(15_000, 3_000)
            assertEquals(RootedWarningActivity::class.java, run.top!!.javaClass)
            // The splash's start-up load reached the stand-in: its store and the bundle kinds.
            AppRun.idleUntil { AppSettings.getInstance().mainStore != null && AppSettings.getInstance().bundles.isNotEmpty() }
            assertNotNull(AppSettings.getInstance().mainStore)
            assertTrue(AppSettings.getInstance().bundles.isNotEmpty())

            // The device check blocks the splash's own path, so Home is opened directly, as the
            // splash would open it.
            run.send(homeIntent())
            run.settle(100, 100)
            assertEquals(HomeActivity::class.java, run.top!!.javaClass)
            val balance = run.top!!.findViewById<TextView>(R.id.home_balance_text)
            AppRun.idleUntil(advance = false) { balance.text.isNotEmpty() }
            // The exact text proves the balance came from the backend's reply and was formatted
            // with two decimals and the euro sign.
            assertEquals("Balance: 4.50€", run.top!!.findViewById<TextView>(R.id.home_balance_text).text.toString())
        } finally {
            run.close()
        }
    }

    @Test
    fun whenTheBackendIsDownTheStartGoesOnOnDefaultsAndHomeShowsTheErrorDialog() {
        // Stopping the backend after sign-in keeps the session but makes every request fail.
        val run = AppRun.start { AppRun.signIn(it); it.stop() }
        try {
            run.settle(15_000, 3_000)
            assertEquals(RootedWarningActivity::class.java, run.top!!.javaClass)
            run.send(homeIntent())
            run.settle(100, 100)
            AppRun.idleUntil(advance = false) { ShadowDialog.getLatestDialog() != null }
            val dialog = ShadowDialog.getLatestDialog()!!
            assertTrue(dialog.isShowing)
            // Reads the dialog's title and message in that order, to match the expected list.
            val texts = listOf(R.id.textView_title, R.id.textView_message).map { dialog.findViewById<TextView>(it).text.toString() }
            assertEquals(listOf(app.getString(R.string.NoNetworkTitle), app.getString(R.string.NoNetworkMessage)), texts)
        } finally {
            run.close()
        }
    }

    /** HomeActivity as the splash opens it at the end of its gates. */
    private fun homeIntent() = Intent(app, HomeActivity::class.java).putExtra("isTourMode", false)

    private companion object {
        // Full class name, because resolved activity names and component class names are fully
        // qualified.
        const val SPLASH = "gr.dorvovik.whatsup.activities.SplashScreenActivity"
        const val THIRD_PARTY_WARNINGS = "timesUserHasSeenThirdPartyWarning"
        const val LANGUAGE = "userSelectedLanguage"
        const val LANGUAGE_SEEN = "userHasSeenLanguageSelection"
    }
}
