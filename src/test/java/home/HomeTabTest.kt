package home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.api.ApiProvider
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
        AppSettings.getInstance().setToken(backend.state().issueToken())
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        settle { home.findViewById<TextView>(R.id.home_balance_text)?.text?.isNotEmpty() == true }

        assertEquals("Balance: 4.50€", home.findViewById<TextView>(R.id.home_balance_text).text.toString())
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
