/*
 * Covers the customer-number lookup and the bring-a-friend screens; each test signs in with its
 * own backend. check builds a fresh lookup screen, confirms the button starts disabled, types the
 * digits one key at a time, clicks the button and waits for the answer text. The expected messages
 * are built from the app's string resources using the text the field actually holds, so the
 * field's formatting is not written into the test. Bring a friend needs a packageId extra and
 * finishes during setup without one.
 */
package friends

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BringAFriendActivity
import gr.dorvovik.whatsup.activities.WhoIsWUActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** J33/J34: check whether a number is a WhatsUp customer; bring a friend shows the invited friends. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = SignedIn.start()
    }

    @After
    fun tearDown() = backend.stop()

    /** Types the number after the 69 prefix key by key and sends it; the typed text and the answer shown. */
    private fun check(number: String): Pair<String, String> {
        // A new activity is built on each call, so the second lookup starts from an empty field.
        val activity = Robolectric.buildActivity(WhoIsWUActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.editText_number_field)
        val button = activity.findViewById<View>(R.id.learn_now_button)
        assertFalse(button.isEnabled)
        // Appending one character at a time feeds the field key by key, as typing would.
        number.forEach { field.append(it.toString()) }
        // Read back from the field instead of reusing number, because the answer message quotes
        // what the field holds.
        val typed = field.text.toString()
        button.performClick()
        val result = activity.findViewById<TextView>(R.id.textView_service_res_msg)
        // Waits for the answer view to become shown.
        SignedIn.idleUntil { result.isShown }
        return typed to result.text.toString()
    }

    @Test
    fun aCustomersNumberIsFoundAndAnotherOneIsNot() {
        // The number ending 00000002 is a customer and gets the success text; the one ending
        // 00000009 gets the failure text.
        val (customer, found) = check("00000002")
        assertEquals(activityText(R.string.who_is_wu_success_msg, customer), found)
        val (other, notFound) = check("00000009")
        assertEquals(activityText(R.string.who_is_wu_fail_msg, other), notFound)
    }

    /**
     * Formats the resource string with number as its argument.
     */
    private fun activityText(id: Int, number: String) =
        org.robolectric.RuntimeEnvironment.getApplication().getString(id, number)

    @Test
    fun bringAFriendListsTheInvitedFriends() {
        // Adds a friend to the backend before the screen opens, so the screen loads it.
        backend.state().friends.add("6900000002")
        val intent = Intent().putExtra("packageId", "WU_BRING_A_FRIEND")
        val activity = Robolectric.buildActivity(BringAFriendActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        val list = activity.findViewById<android.widget.AdapterView<*>>(R.id.friends_list)
        // The list gets its adapter only once the backend has answered.
        SignedIn.idleUntil { list.adapter != null }
        // The friend the stand-in's subscriber invited before, and this one.
        assertEquals(2, list.adapter.count)
    }

    @Test
    fun withoutItsPackageBringAFriendCloses() {
        // Built with no intent extras, the screen is already finishing when setup returns.
        val activity = Robolectric.buildActivity(BringAFriendActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
