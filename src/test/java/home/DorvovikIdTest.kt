/*
 * Robolectric tests that drive the profile screen, the Dorvovik ID credentials screen and the
 * address presenter against a local backend server, then check the views, the stored settings and
 * the server's own state. JUnit builds a fresh instance for each test, so each test starts its own
 * server, points the app at it through a system property and resets the API provider; the @After
 * method stops the server and clears the property. openProfile signs in with a new backend token
 * and waits until the personal list has rows. The class is also the address view, so it records
 * every state the presenter renders.
 */
package home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.api.ApiProvider
import app.dormebex.AddressPresenter
import app.dormebex.AddressState
import app.dormebex.AddressView
import app.state.AppSettings
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.DorvovikIdCredentialsActivity
import gr.dorvovik.whatsup.activities.UserProfileActivity
import gr.dorvovik.whatsup.models.AddressModel
import gr.dorvovik.whatsup.models.DorvovikIdMultipleUsersModel
import gr.dorvovik.whatsup.models.PersonalInfoViewModel
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import stubs.backend.BackendServer

/** J12: the profile links the Dorvovik ID, the user signs in with its password and adds an address to it. */
@RunWith(RobolectricTestRunner::class)
class DorvovikIdTest : AddressView {

    /**
     * Port 0 lets the server take any free port. The property is set and the provider reset inside
     * this initializer, so both happen before any activity in the test is built.
     */
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())
        .also { System.setProperty("whatsup.backend", it.url()); ApiProvider.reset(); AppRun.startProviders() }
    /**
     * Every rendered state is appended in order; the address test waits on the last one.
     */
    private val states = mutableListOf<AddressState>()

    override fun render(state: AddressState) {
        states.add(state)
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    private fun openProfile(): ListView {
        // Both settings are written before the activity is built, so its setup already sees the
        // fresh token.
        AppSettings.getInstance().token = backend.state().issueToken()
        AppSettings.getInstance().phonePlan = "1"
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        // setup() returns before the backend answers arrive, so this polls until the list has at
        // least one row; a missing view or adapter counts as zero rows.
        AppRun.idleUntil { (profile.findViewById<ListView>(R.id.personal_list)?.adapter?.count ?: 0) > 0 }
        return profile.findViewById(R.id.personal_list)
    }

    @Test
    fun theProfileLinksTheDorvovikIdAndShowsItsUsername() {
        AppSettings.getInstance().notificationTopic = null // no account linked yet
        openProfile()
        // The link is observed through the stored preference: the wait ends as soon as it is
        // non-empty.
        AppRun.idleUntil { PrefsHelper.getString(RLC_TOKEN, RLC_TOKEN).isNotEmpty() }
        val details = openProfile() // the next visit shows the linked account
        // The values from all rows are gathered, so the check does not depend on which row holds
        // the username; on failure the message prints the whole list.
        val values = (0 until details.adapter.count).map { (details.adapter.getItem(it) as PersonalInfoViewModel).value }
        assertTrue(values.toString(), backend.state().username in values)
        // The stored value is the backend's msisdn with "CID" put in front.
        assertEquals("CID" + backend.state().msisdn, PrefsHelper.getString(RLC_TOKEN, RLC_TOKEN))
    }

    @Test
    fun theDorvovikIdPasswordIsCheckedAtTheBackend() {
        openProfile()
        // With the stored user info cleared first, the final assertion can only pass if the
        // successful sign-in stores it again.
        AppSettings.getInstance().setDorvovikIdUserInfo(null)
        // A sticky post stays held by EventBus, so a subscriber that registers later, such as a
        // screen built after this line, can still receive it.
        EventBus.getDefault().postSticky(DorvovikIdMultipleUsersModel().apply {
            username = backend.state().username
            maskedUsername = "u***@example.org"
        })
        val intent = Intent().putExtra(DorvovikIdCredentialsActivity.EXTRA_FLOW_FROM_LIST, true)
        val screen = Robolectric.buildActivity(DorvovikIdCredentialsActivity::class.java, intent).setup().get()
        val password = screen.findViewById<EditText>(R.id.user_input_password)

        password.setText("wrong")
        screen.findViewById<View>(R.id.continue_button).performClick()
        // A wrong password must raise a dialog whose message equals the wrong-credentials string,
        // and the screen must stay open.
        AppRun.idleUntil { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dorvovik_id_wrong_credentials), message)
        assertFalse(screen.isFinishing)

        // The same field is reused; with the backend's real password the screen must finish with
        // RESULT_OK and store the username.
        password.setText(backend.state().password)
        screen.findViewById<View>(R.id.continue_button).performClick()
        AppRun.idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(backend.state().username, AppSettings.getInstance().dorvovikIdUserInfo!!.username)
    }

    @Test
    fun aNewAddressIsSavedToTheDorvovikIdAndListedOnTheProfile() {
        openProfile()
        // The presenter holds this test only through a WeakReference; the test instance stays
        // alive for the whole call, so the view remains reachable.
        AddressPresenter(WeakReference(this)).saveAddress(AddressModel().apply {
            street = "Ermou"
            streetNumber = "5"
            city = "Athens"
        })
        // Other states may be rendered before the save, so the wait is for the last one to be a
        // SaveState.
        AppRun.idleUntil { states.lastOrNull() is AddressState.SaveState }
        assertEquals("Ermou", (states.last() as AddressState.SaveState).address.street)

        // A new profile visit reloads the addresses from the backend, which now include the saved
        // one.
        val addresses = openProfile().rootView.findViewById<ListView>(R.id.address_list)
        AppRun.idleUntil { (addresses.adapter?.count ?: 0) > 0 }
        assertEquals(2, addresses.adapter.count) // the ID's saved address and the new one
    }

    private companion object {
        /**
         * Preference key, passed as both arguments to PrefsHelper.getString.
         */
        const val RLC_TOKEN = "gr.dorvovik.whatsup.rlcToken"
    }
}
