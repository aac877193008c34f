/*
 * Drives the five-digit barring screens under Robolectric against the server that SignedIn.start()
 * returns. setUp sets phone plan "1" and waits until ConfigurationRepository, taken from Koin, has
 * loaded the store packages, so that package data is ready before any screen opens. Each test taps
 * through a legacy screen or the redesigned Compose screen and then checks the barStatus that the
 * server recorded.
 */
package fivedigits

import android.app.Activity
import android.content.Intent
import android.view.View
import app.state.AppSettings
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.FiveDigitsConfirmationActivity
import gr.dorvovik.whatsup.activities.FiveDigitsMainActivity
import gr.dorvovik.whatsup.activities.FiveDigitsSelectionActivity
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import gr.dorvovik.whatsup.store.fiveDigits.main.FiveDigitsRedesignMainActivity
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import redirection.PackageRedirectionHelper
import stubs.backend.BackendServer
import start.AppRun

/** J32 on screen: the legacy five-digit screens and the redesigned one bar codes at the backend. */
@RunWith(RobolectricTestRunner::class)
class FiveDigitsScreenTest {
    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = SignedIn.start()
        AppSettings.getInstance().phonePlan = "1"
        var loaded = false
        // Only the success callback sets loaded; a failure is ignored and the wait then simply
        // times out.
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        SignedIn.idleUntil { loaded }
    }

    @After
    fun tearDown() = backend.stop()

    private fun openLegacy(): Activity {
        // The packageId extra selects the package that the legacy screen shows.
        val intent = Intent().putExtra("packageId", "five_digits_v2")
        val main = Robolectric.buildActivity(FiveDigitsMainActivity::class.java, intent).setup().get()
        // A non-empty bar_all label marks the point where the package data has been bound to the
        // screen.
        SignedIn.idleUntil { main.findViewById<android.widget.TextView>(R.id.bar_all_textview).text.isNotEmpty() }
        return main
    }

    @Test
    fun theLegacyScreenBarsEveryCodeOnceConfirmed() {
        val main = openLegacy()
        main.findViewById<View>(R.id.barr_all_button).performClick()
        // Barring all codes, then confirming, must leave the server's status at "ALLMT".
        main.findViewById<View>(R.id.confirm_button).performClick()
        SignedIn.idleUntil { main.findViewById<View>(R.id.success_layout).isShown }
        assertEquals("ALLMT", backend.state().barStatus)
    }

    @Test
    fun chosenCodesAreBarredAndAFailedRequestIsRetried() {
        val main = openLegacy()
        main.findViewById<View>(R.id.selectButtonLayout).performClick()
        // Each screen is built from the intent the previous one started, so the test follows the
        // app's own navigation.
        val selection = Robolectric.buildActivity(FiveDigitsSelectionActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        selection.findViewById<View>(R.id.select_all).performClick()
        selection.findViewById<View>(R.id.storeButtonLayout).performClick()
        val confirmation = Robolectric.buildActivity(FiveDigitsConfirmationActivity::class.java,
            shadowOf(selection).nextStartedActivity).setup().get()
        assertTrue(!confirmation.isFinishing)

        // The port is kept so the restarted server has the same URL the app already uses.
        val port = URI(backend.url()).port
        backend.stop()
        // With the server down, confirming fails and an error dialog shows.
        confirmation.findViewById<View>(R.id.confirm_button).performClick()
        SignedIn.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        backend = BackendServer.start(port, BackendServer.defaultDataDir())
        // The new server starts without the app's token, so it is added for the retry to be
        // accepted.
        backend.state().tokens.add(AppSettings.getInstance().token)
        // The dialog's tour_button sends the request again, which must now succeed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tour_button).performClick()
        SignedIn.idleUntil { confirmation.findViewById<View>(R.id.success_layout).isShown }
        assertEquals("ALLMOMT", backend.state().barStatus)
        // Success must also set the confirmation screen's result to RESULT_OK for the screen that
        // opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(confirmation).resultCode)
    }

    @Test
    fun theRedesignedScreenOpenedFromTheStoreBarsAllCodes() {
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        // Redirection is asynchronous, so the started intent is polled and kept once one appears.
        PackageRedirectionHelper.determineRedirection(host, null, "WU_FIVE_DIGITS")
        var started: Intent? = null
        SignedIn.idleUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(FiveDigitsRedesignMainActivity::class.java.name, started!!.component!!.className)
        Robolectric.buildActivity(FiveDigitsRedesignMainActivity::class.java, started).setup()
        val allMt = app.getString(R.string.five_digits_all_mt_button)
        SignedIn.idleUntil { allMt in AppRun.composeTexts() }

        // Compose UI has no views to find by id, so AppRun.composeTexts both lists the texts on
        // screen and, given click, taps the one that matches.
        AppRun.composeTexts(click = allMt)
        SignedIn.idleUntil { app.getString(R.string.five_digits_footer_button) in AppRun.composeTexts() }
        AppRun.composeTexts(click = app.getString(R.string.five_digits_footer_button))
        val confirm = app.getString(R.string.kmm_dialog_confirm)
        SignedIn.idleUntil { confirm in AppRun.composeTexts() }
        // The confirmation dialog's confirm text completes the barring of all codes.
        AppRun.composeTexts(click = confirm)
        SignedIn.idleUntil { backend.state().barStatus == "ALLMT" }
        assertEquals("ALLMT", backend.state().barStatus)
    }
}
