package home

import android.app.Activity
import android.view.View
import android.widget.ListView
import app.api.ApiProvider
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.UserProfileActivity
import gr.dorvovik.whatsup.activities.UserProfileEditInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import stubs.backend.BackendServer

/** J11: a saved card, listed with its recurring top-up on the profile's edit screen, deleted there. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())
        .also { System.setProperty("whatsup.backend", it.url()); ApiProvider.reset(); AppRun.startProviders() }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    private fun openProfile(): UserProfileActivity {
        AppSettings.getInstance().token = backend.state().issueToken()
        AppSettings.getInstance().phonePlan = "1"
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        AppRun.idleUntil { (profile.findViewById<ListView>(R.id.personal_list)?.adapter?.count ?: 0) > 0 }
        return profile
    }

    @Test
    fun theEditScreenListsTheCardsRecurringTopUpAndDeletesTheCardAtTheBackend() {
        openProfile().finish() // the first visit links the Dorvovik ID
        openProfile()
        AppRun.idleUntil { !AppSettings.getInstance().cardList.isNullOrEmpty() }
        val edit = Robolectric.buildActivity(UserProfileEditInfoActivity::class.java).setup().get()
        val cards = edit.findViewById<ListView>(R.id.cards_list)
        val row = cards.adapter.getView(cards.headerViewsCount, null, cards)
        assertEquals(1, row.findViewById<ListView>(R.id.recurring_list).adapter.count)

        row.findViewById<View>(R.id.delete_image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tour_button).performClick()
        AppRun.idleUntil { edit.isFinishing }

        assertTrue(backend.state().cards.isEmpty())
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
    }
}
