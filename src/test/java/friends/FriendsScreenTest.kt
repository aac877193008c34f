/*
 * Exercises the community, friend-details and package-sharing screens against a signed-in backend,
 * with the device's contacts supplied by an in-test ContentProvider. setUp signs in, sets the
 * phone plan, registers the provider under the contacts authority and grants READ_CONTACTS so the
 * screens can query contacts. The helpers read the screen by walking the view tree: texts lays out
 * any RecyclerView so its rows exist, and tap clicks the parent row of an exact text match.
 * Activities that one screen starts are taken from the shadow's started-intent queue and built by
 * hand, and chooser results are delivered back with receiveResult.
 */
package friends

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.ChooseFriendsActivity
import gr.dorvovik.whatsup.activities.MyCommunityActivity
import gr.dorvovik.whatsup.activities.MyFriendsDetailsActivity
import gr.dorvovik.whatsup.activities.PareMoiraseActivity
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** J33/J35 on screen: the device's contacts meet the backend's customers; sharing a package with one. */
@RunWith(RobolectricTestRunner::class)
class FriendsScreenTest {
    /** The device's contacts: a WhatsUp customer (6900000002) and a number the backend doesn't know. */
    class Contacts : ContentProvider() {
        /**
         * Returning true marks the provider as created and ready for queries.
         */
        override fun onCreate() = true
        /**
         * Ignores projection, selection, arguments and sort order and always returns the same two
         * rows. One number is in spaced international form and the other is a plain ten-digit
         * number.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI)).apply {
                addRow(arrayOf<Any?>("1", "Alice Friend", "+30 690 000 0002", null))
                addRow(arrayOf<Any?>("2", "Bob Stranger", "6900000009", null))
            }
        /**
         * The write and type operations do nothing and report null or zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private lateinit var backend: BackendServer
    /**
     * Resolved on each use rather than stored.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = SignedIn.start()
        AppSettings.getInstance().phonePlan = "1"
        // Registers Contacts so that resolver queries to the contacts authority reach this
        // provider.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    @After
    fun tearDown() = backend.stop()

    /** Lays out the screen's lists and gives the shown texts. */
    private fun texts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            // A RecyclerView gets an explicit 1080 by 1920 measure and layout pass so its adapter
            // binds rows as child views; without the pass there are no rows to walk.
            if (view is RecyclerView) { view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); view.layout(0, 0, 1080, 1920) }
            // Only shown TextViews count, so the text of hidden views cannot satisfy a check.
            if (view is TextView && view.isShown) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Taps the friend cell that shows [text]: the row that holds the name. */
    private fun tap(activity: Activity, text: String) {
        // Depth-first search for the first TextView whose whole text equals text exactly, so
        // "Alice" does not match a view that shows a longer name.
        fun find(view: View): View? =
            if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val name = find(activity.window.decorView) ?: error("no $text on screen")
        val row = name.parent as View
        // Checks that the parent is the friend cell container, so a layout change fails here
        // instead of clicking some other view.
        assertEquals(R.id.frameLayout_main_container, row.id)
        row.performClick()
    }

    @Test
    fun myCommunityShowsTheContactsWhoAreCustomersAndAFriendsDetails() {
        val community = Robolectric.buildActivity(MyCommunityActivity::class.java).setup().get()
        // Waits until the customer contact appears; the contact the backend does not know must
        // never be listed.
        SignedIn.idleUntil { "Alice" in texts(community) }
        assertFalse("Bob" in texts(community))

        tap(community, "Alice")
        // nextStartedActivity removes the intent from the queue, and the details screen is built
        // with that same intent.
        val details: Intent = shadowOf(community).nextStartedActivity
        assertEquals(MyFriendsDetailsActivity::class.java.name, details.component!!.className)
        val friend = Robolectric.buildActivity(MyFriendsDetailsActivity::class.java, details).setup().get()
        SignedIn.idleUntil { "Alice Friend" in texts(friend) }
        // The details screen is still open, which shows it accepted the intent it was given.
        assertFalse(friend.isFinishing)
    }

    private fun openPareMoirase(): PareMoiraseActivity {
        var loaded = false
        // Store packages must be loaded before redirection, which looks the package up by id.
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        SignedIn.idleUntil { loaded }
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        PackageRedirectionHelper.determineRedirection(host, null, "WU_PARE_MOIRASE")
        var started: Intent? = null
        // Each call removes an intent from the queue, so the first non-null one is kept in started
        // and ends the wait.
        SignedIn.idleUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        // If the wait timed out, started is still null and the screen is built without an intent.
        val share = Robolectric.buildActivity(PareMoiraseActivity::class.java, started).setup().get()
        assertFalse(share.isFinishing)
        return share
    }

    @Test
    fun aPackageIsSharedWithAFriendPickedFromTheContacts() {
        val share = openPareMoirase()
        val slots = share.findViewById<ListView>(R.id.friends_list)
        // The first slot's row comes straight from the adapter, so its add button is clicked
        // without the list being laid out.
        slots.adapter.getView(0, null, slots).findViewById<View>(R.id.add_button_view).performClick()

        val pick = shadowOf(share).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(ChooseFriendsActivity::class.java, pick.intent).setup().get()
        SignedIn.idleUntil { "Alice" in texts(chooser) }
        tap(chooser, "Alice")
        // The chooser finishes as soon as a friend is tapped.
        assertTrue(chooser.isFinishing)
        // The chooser's result code and data are handed to the sharing screen by hand, using the
        // same intent it started the chooser with.
        shadowOf(share).receiveResult(pick.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)

        share.findViewById<View>(R.id.share_button).performClick()
        SignedIn.idleUntil { backend.state().mspRecipients.isNotEmpty() }
        // The contact's +30 690 000 0002 reaches the backend as 306900000002, with the plus sign
        // and spaces removed.
        assertEquals(listOf("306900000002"), backend.state().mspRecipients)
    }

    @Test
    fun withEveryPlaceAlreadyTakenNothingIsSentAndTheErrorShows() {
        // Three recipients are recorded beforehand, so all three slots load as locked.
        backend.state().mspRecipients.addAll(listOf("6900000002", "6900000003", "6900000004"))
        val share = openPareMoirase()
        val slots = share.findViewById<ListView>(R.id.friends_list)
        // Waits until slots 0 to 2 each hold a PhoneContact marked as locked.
        SignedIn.idleUntil { (0..2).all { (slots.adapter.getItem(it) as? PhoneContact)?.isUserPareMoiraseLocked == true } }

        share.findViewById<View>(R.id.share_button).performClick()
        SignedIn.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(app.getString(R.string.pare_moirase_error) in dialogTexts())
        // The recipient count stays at 3, so the share attempt sent nothing.
        assertEquals(3, backend.state().mspRecipients.size)
    }

    /**
     * Unlike texts, this reads every TextView of the latest dialog without the isShown filter and
     * without a layout pass.
     */
    private fun dialogTexts(): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowDialog.getLatestDialog().window?.decorView?.let { walk(it) }
        return texts
    }
}
