package rewards

import android.view.View
import androidx.fragment.app.DialogFragment
import app.api.ApiProvider
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.evdaRen.ui.EvdaRenActivity
import gr.dorvovik.whatsup.evdaRen.ui.EvdaRenFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppRun
import stubs.backend.BackendServer

/** J36: redeeming the reload-it token of the last top-up for its gift. */
@RunWith(RobolectricTestRunner::class)
class ReloadItRedeemTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        AppSettings.getInstance().setToken(backend.state().issueToken())
    }

    @After
    fun tearDown() {
        System.clearProperty("whatsup.backend")
        backend.stop()
    }

    @Test
    fun theRedeemSheetsConfirmationRedeemsTheTokenForItsGift() {
        val tokens = backend.state().rewardTokens.size
        val activity = Robolectric.buildActivity(EvdaRenActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EvdaRenFragment>().single()
        // the button opens the sheet once the tokens have come from the backend
        var sheet: DialogFragment? = null
        val end = System.currentTimeMillis() + 15_000
        while (sheet == null && System.currentTimeMillis() < end) {
            AppRun.idle()
            activity.findViewById<View>(R.id.gift_redeem_button).performClick()
            AppRun.idle()
            sheet = fragment.childFragmentManager.findFragmentByTag("REDEEM_BOTTOM_SHEET") as? DialogFragment
        }
        listOf(R.id.single_button, R.id.primary_button).map { sheet!!.dialog!!.findViewById<View>(it) }.first { it.isShown }.performClick()
        AppRun.idle(3_000)

        synchronized(backend.state()) {
            assertEquals(tokens - 1, backend.state().rewardTokens.size)
            assertEquals("1GB", backend.state().rewardHistory.last().get("giftDescription").asString)
        }
    }
}
