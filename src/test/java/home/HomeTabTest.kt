/*
 * Robolectric tests of HomeActivity against a local backend started for each test. Each test
 * builds the activity and then calls settle, which runs the main looper until a condition holds or
 * ten seconds pass, so answers from the backend can reach the views. The tests cover the balance
 * text, the Dorvovik One button opening its benefits screen, and the stored account number
 * together with a deep link that opens the calling tunes screen.
 */
package home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.ApiProvider
import app.state.AppSettings
import app.util3.PrefsHelper
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.dorvovikOne.ui.DorvovikOneBenefitsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** J9: the home tab, opened behind What's New, shows the account's balance from the backend. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())
        .also { System.setProperty("whatsup.backend", it.url()); ApiProvider.reset() }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    @Test
    fun theHomeTabShowsTheBalanceOfTheAccount() {
        // The token is stored before the activity is built, so its first calls are authorised.
        AppSettings.getInstance().setToken(backend.state().issueToken())
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        settle { home.findViewById<TextView>(R.id.home_balance_text)?.text?.isNotEmpty() == true }

        // The exact text depends on the balance held in the backend's default data.
        assertEquals("Balance: 4.50€", home.findViewById<TextView>(R.id.home_balance_text).text.toString())
    }

    @Test
    fun theDorvovikOneButtonShowsWithItsConfigurationAndOpensTheBenefits() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        val button = home.findViewById<View>(R.id.dorvovik_one_button)
        settle { button.visibility == View.VISIBLE }
        // This drains the activities started so far; generateSequence stops at the first null, so
        // the next read returns only what the click starts.
        generateSequence { shadowOf(home).nextStartedActivity }.toList()
        button.performClick()
        assertEquals(DorvovikOneBenefitsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** J51: the account's number, read on the home tab, is what the calling tunes link needs. */
    @Test
    fun theNumberTheAccountReadBringsLetsTheCallingTunesLinkOpenThem() {
        AppSettings.getInstance().setToken(backend.state().issueToken())
        // The flag is written before the activity is built, so this run starts with it already
        // stored.
        PrefsHelper.putBoolean(true, "userHasSeenRedesignWhatsNew", "userHasSeenRedesignWhatsNew")
        Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup()
        settle { AppSettings.getInstance().msisdn != null }
        // The stored number is the backend's msisdn with "30" put in front.
        assertEquals("30" + backend.state().msisdn, AppSettings.getInstance().msisdn)

        val linked = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("deepLink", "whatsup://callingtunes")).setup().get()
        // A condition that is never true makes settle pump the looper for the full ten seconds,
        // which gives the deep link time to start its activities.
        settle { false }
        // All activities started by the linked screen are read in order; the assertion only needs
        // the calling tunes screen to be among them.
        val opened = generateSequence { shadowOf(linked).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), CtMainActivity::class.java.name in opened)
    }

    /**
     * Checks done() before each round, so it returns at once if the condition already holds. Each
     * round runs the queued main-looper tasks, then sleeps 20 ms so background answers can post.
     * On timeout it returns quietly and leaves the next assertion to fail.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
