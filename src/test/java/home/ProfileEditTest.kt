package home

import android.app.Activity
import android.view.View
import android.widget.ListView
import com.shawnlin.numberpicker.NumberPicker
import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.UserProfileActivity
import gr.dorvovik.whatsup.activities.UserProfileEditInfoActivity
import gr.dorvovik.whatsup.models.PersonalInfoViewModel
import gr.dorvovik.whatsup.services.domainmodels.GetTokenSummaryResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import stubs.backend.BackendServer

/** J11: the birth date set on the profile, and a saved card with its recurring top-up deleted from the edit screen. */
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
    fun aBirthDatePickedOnTheProfileIsSavedAtTheBackendAndShown() {
        val list = openProfile().findViewById<ListView>(R.id.personal_list)
        val birthday = list.adapter.count - 1
        list.performItemClick(null, birthday, 0)
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<NumberPicker>(R.id.day_picker).value = 14
        picker.findViewById<NumberPicker>(R.id.month_picker).value = 3
        picker.findViewById<View>(R.id.select_button_text).performClick()
        AppRun.idleUntil { (list.adapter.getItem(birthday) as PersonalInfoViewModel).hasBirthdayDate() } // shown once the backend answers

        assertEquals("14/03", backend.state().birthdate)
        assertEquals("14/03", (list.adapter.getItem(birthday) as PersonalInfoViewModel).value)
    }

    /** Picks 14/03 on the birthday item and waits for the backend's answer; returns the item. */
    private fun pickBirthday(): PersonalInfoViewModel {
        AppSettings.getInstance().token = backend.state().issueToken()
        var tokens: GetTokenSummaryResponse? = null // as the splash loads and stores it
        ApiCalls.loadTokenSummary(object : ResponseCallback<GetTokenSummaryResponse>() {
            override fun onSuccess(response: GetTokenSummaryResponse) { tokens = response }
        })
        AppRun.idleUntil { tokens != null }
        AppSettings.getInstance().tokenSummary = tokens
        val profile = openProfile()
        val list = profile.findViewById<ListView>(R.id.personal_list)
        list.performItemClick(null, list.adapter.count - 1, 0)
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<NumberPicker>(R.id.day_picker).value = 14
        picker.findViewById<NumberPicker>(R.id.month_picker).value = 3
        picker.findViewById<View>(R.id.select_button_text).performClick()
        AppRun.idleUntil { profile.findViewById<View>(R.id.loading_layout).visibility == View.GONE }
        return list.adapter.getItem(list.adapter.count - 1) as PersonalInfoViewModel
    }

    @Test
    fun aBirthDateTheBackendRefusesIsNeitherShownNorStored() {
        backend.state().canChangeBirthdate = false
        val item = pickBirthday()
        assertFalse(item.hasBirthdayDate())
        assertEquals("", AppSettings.getInstance().tokenSummary.birthdate)
    }

    @Test
    fun aSavedBirthDateLeavesTheItemAsEditableAsTheStoredFlag() {
        val item = pickBirthday()
        assertEquals("14/03", item.value)
        assertEquals(AppSettings.getInstance().tokenSummary.canChangeBirthdate, item.isEditable)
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

    /** Opens the profile once the saved cards are known, so it lists them and offers their edit screen. */
    private fun openProfileWithCards(): ActivityController<UserProfileActivity> {
        openProfile().finish() // the first visit links the Dorvovik ID
        openProfile().finish()
        AppRun.idleUntil { !AppSettings.getInstance().cardList.isNullOrEmpty() }
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java).setup()
        AppRun.idleUntil { screen.get().findViewById<View>(R.id.edit_info_button)?.visibility == View.VISIBLE }
        return screen
    }

    /** Opens the edit screen from the profile and hands the profile its OK as the edit screen does when it closes. */
    private fun closeTheEditScreen(profile: UserProfileActivity) {
        profile.findViewById<View>(R.id.edit_info_button).performClick()
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivity, Activity.RESULT_OK, null)
    }

    /** The profile left while its cards reload after the edit screen closes no longer crashes the app. */
    @Test
    fun leavingTheProfileWhileItsCardsReloadLeavesTheAppRunning() {
        val screen = openProfileWithCards()
        closeTheEditScreen(screen.get())
        val shown = AppSettings.getInstance().cardList
        screen.pause().stop().destroy() // before the cards come back
        AppRun.idleUntil { AppSettings.getInstance().cardList !== shown }
        assertEquals(1, AppSettings.getInstance().cardList.size) // the answer is still stored
    }

    /** Cards the backend holds again after the card section was hidden are shown again. */
    @Test
    fun cardsThatComeBackAfterTheCardSectionWasHiddenAreShown() {
        val profile = openProfileWithCards().get()
        val section = profile.findViewById<View>(R.id.card_info_layout)
        val card = synchronized(backend.state()) { backend.state().cards.removeAt(0) } // deleted on the edit screen
        closeTheEditScreen(profile)
        AppRun.idleUntil { section.visibility == View.GONE }
        synchronized(backend.state()) { backend.state().cards.add(card) } // saved again with a card payment
        closeTheEditScreen(profile)
        AppRun.idleUntil { !AppSettings.getInstance().cardList.isNullOrEmpty() && profile.findViewById<View>(R.id.loading_layout).visibility == View.GONE }
        assertEquals(View.VISIBLE, section.visibility)
    }
}
